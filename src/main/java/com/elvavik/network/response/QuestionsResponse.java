package com.elvavik.network.response;

/**
 * Response of GET v2/questions/tpls.json; no caller reads a field.
 */
public class QuestionsResponse {
}
