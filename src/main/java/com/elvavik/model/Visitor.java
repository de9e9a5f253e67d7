/*
 * Holds a visitor's id and avatar address, both read-only.
 */
package com.elvavik.model;

/**
 * 最近来看过我的会员
 */
public class Visitor {
    private String id;
    private String avatar;

    public String getId() {
        return id;
    }

    public String getAvatar() {
        return avatar;
    }
}
