package com.elvavik.network.response;

/**
 * Response of POST v1/members/{id}/upload_avatar.json; no caller reads a field.
 */
public class UploadAvatarResponse {
}
