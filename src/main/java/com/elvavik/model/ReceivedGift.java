package com.elvavik.model;

/**
 * Entry of GET v2/gifts/receive.json; no caller reads a field.
 */
public class ReceivedGift extends BaseModel {
}
