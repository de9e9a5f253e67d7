package com.elvavik.network.response;

/**
 * Response of POST v1/members/{id}/upload_avatar.json: the address of the uploaded avatar.
 */
public class UploadAvatarResponse {
    /**
     * Null if the response has no url.
     */
    public String url;
}
