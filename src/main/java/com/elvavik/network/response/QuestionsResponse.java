package com.elvavik.network.response;

import java.util.List;

/**
 * Response of GET v2/questions/tpls.json: the question templates a woman may choose for her bank.
 */
public class QuestionsResponse {
    public List<Question> questions;

    public static class Question {
        /**
         * content is the question text shown, and id names the template.
         */
        public String id;
        public String content;
    }
}
