package com.daltavia.model;

/**
 * Holds a single unread count value.
 */
public class MomentUnreadCount extends BaseModel {

    public int count;
}
