package com.elvavik.network.response;

/**
 * Response of GET v1/pays/detail.json; no caller reads a field.
 */
public class PayDetailResponse {
}
