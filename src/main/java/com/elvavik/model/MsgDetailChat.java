package com.elvavik.model;

/**
 * 一条私信
 */
public class MsgDetailChat {
    private Person to;
    private boolean is_read;
    private String content;
    private String created_at;

    /**
     * 收信人
     */
    public Person getTo() {
        return to;
    }

    public boolean isRead() {
        return is_read;
    }

    public String getContent() {
        return content;
    }

    /**
     * 发送时间, 如 2024-05-18T09:30:00+08:00
     */
    public String getCreated_at() {
        return created_at;
    }

    public static class Person {
        private String id;

        public String getId() {
            return id;
        }
    }
}
