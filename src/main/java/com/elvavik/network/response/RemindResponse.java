package com.elvavik.network.response;

/**
 * Response of GET v1/configurations/remind.json; no caller reads a field.
 */
public class RemindResponse {
}
