package com.elvavik.network.response;

/**
 * Response of POST v1/pays/{pay_method}.json; no caller reads a field.
 */
public class PayResponse {
}
