/*
 * Holds a single boolean, has_question_bank, read from a response.
 */
package com.elvavik.network.response;

public class FemaleHomeResponse {
    public boolean has_question_bank;
}
