package com.elvavik.network.response;

/**
 * Response of POST v2/members/{id}/fe_dislike.json; no caller reads a field.
 */
public class FeDislikeResponse {
}
