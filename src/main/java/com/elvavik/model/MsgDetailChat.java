package com.elvavik.model;

/**
 * 一条私信
 */
public class MsgDetailChat {
    private Person to;
    private boolean is_read;

    /**
     * 收信人
     */
    public Person getTo() {
        return to;
    }

    public boolean isRead() {
        return is_read;
    }

    public static class Person {
        private String id;

        public String getId() {
            return id;
        }
    }
}
