/*
 * Describes one row of the private message list: the member who wrote (id, nickname, avatar, age,
 * height, location), the time of the latest message and a read flag held as an int. Every field is
 * read-only and kept as text or int exactly as received, so callers format age and height
 * themselves.
 */
package com.elvavik.model;

/**
 * 私信列表的一行: 来信的会员、最近一封的时间 (yyyy-MM-dd HH:mm:ss) 与是否已读 (0 为未读)
 */
public class PrivateMsg {
    private From from;
    private String created_at;
    private int is_read;

    public From getFrom() {
        return from;
    }

    /**
     * Returns created_at despite the spelling of the getter name.
     */
    public String getCtreatAt() {
        return created_at;
    }

    /**
     * Returns the raw int, where 0 means unread; callers compare it rather than getting a boolean.
     */
    public int getIsRead() {
        return is_read;
    }

    public static class From {
        private String id;
        private String nickname;
        private String avatar;
        private String age;
        private String height;
        private String location;

        public String getId() {
            return id;
        }

        public String getNickName() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getAge() {
            return age;
        }

        public String getHeight() {
            return height;
        }

        public String getLocation() {
            return location;
        }
    }
}
