package com.elvavik.network.response;

/**
 * Response of POST v2/questions/choose.json; no caller reads a field.
 */
public class SelectedQuestionResponse {
}
