/*
 * Holds a single int, question_bank_id, read from a response.
 */
package com.elvavik.network.response;

public class CreateQuestionBankResponse {
    public int question_bank_id;
}
