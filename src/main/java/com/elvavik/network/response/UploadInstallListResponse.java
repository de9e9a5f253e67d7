package com.elvavik.network.response;

/**
 * Response of POST v1/devices/post_package.json; no caller reads a field.
 */
public class UploadInstallListResponse {
}
