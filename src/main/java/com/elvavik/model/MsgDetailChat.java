/*
 * Holds one private message between two members: sender and receiver, read flag, message type,
 * text, send time, and for some types a question template id, a location, an image or answer
 * choices. Most fields only have getters; msg_type, content and the two local flags also have
 * setters, so code can build or adjust a message on the device. changeFromTo swaps the two parties
 * in place. clone makes a field-by-field copy, so the copy shares the Person, Location, Image and
 * answers objects with the source message.
 */
package com.elvavik.model;

import java.util.List;

/**
 * 一条私信
 */
public class MsgDetailChat implements Cloneable {
    private Person from;
    private Person to;
    private boolean is_read;
    private String msg_type;
    private String content;
    private String created_at;
    private String question_tpl_id;
    private Location location;
    private Image image;
    /**
     * Choices offered with a question message; null when the message carries none.
     */
    private List<MsgDetailsAnswers> answers;
    /** 本地标记: 小秘书的消息、等待对方回复 */
    private boolean secretary;
    private boolean wait;

    /**
     * 发信人
     */
    public Person getFrom() {
        return from;
    }

    /**
     * 收信人
     */
    public Person getTo() {
        return to;
    }

    /**
     * Reads is_read, the read flag of the message.
     */
    public boolean isRead() {
        return is_read;
    }

    /**
     * Content, Greet, Q, QA, A, Location, Image ...
     */
    public String getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * 发送时间, 如 2024-05-18T09:30:00+08:00
     */
    public String getCreated_at() {
        return created_at;
    }

    public String getQuestion_tpl_id() {
        return question_tpl_id;
    }

    public Location getLocation() {
        return location;
    }

    public Image getImage() {
        return image;
    }

    public List<MsgDetailsAnswers> getAnswers() {
        return answers;
    }

    public boolean isSecretary() {
        return secretary;
    }

    public void setSecretary(boolean secretary) {
        this.secretary = secretary;
    }

    public boolean isWait() {
        return wait;
    }

    /**
     * The setter is named setIsWait but writes the same wait flag that isWait reads.
     */
    public void setIsWait(boolean wait) {
        this.wait = wait;
    }

    /**
     * 发信人与收信人对调
     */
    public void changeFromTo() {
        // The old sender is kept in p because from is overwritten on the next line; without it
        // both parties would end up as the receiver.
        Person p = from;
        from = to;
        to = p;
    }

    @Override
    public Object clone() {
        try {
            // Object.clone copies each field as it stands, so from, to, location, image and
            // answers point at the same objects as in the source.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so super.clone cannot throw here; the AssertionError
            // only wraps an exception that should never arrive.
            throw new AssertionError(e);
        }
    }

    public static class Person {
        private String id;
        private String avatar;
        private boolean msg_privilege;
        private boolean vip;

        public String getId() {
            return id;
        }

        public String getAvatar() {
            return avatar;
        }

        /**
         * 有私信特权 (可以自由收发私信)
         */
        public boolean isMsg_privilege() {
            return msg_privilege;
        }

        public boolean isVip() {
            return vip;
        }
    }

    /**
     * 位置消息: 说明与地图页
     */
    public static class Location {
        private String desc;
        private String map_url;

        public String getDesc() {
            return desc;
        }

        public String getMap_url() {
            return map_url;
        }
    }

    public static class Image {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
