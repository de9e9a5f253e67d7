package com.elvavik.network.response;

/**
 * Response of PUT v1/members/{id}.json; no caller reads a field.
 */
public class UploadMemberResponse {
}
