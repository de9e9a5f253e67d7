package com.elvavik.network.response;

/**
 * Response of POST v2/questions/create.json; no caller reads a field.
 */
public class CreateQuestionResponse {
}
