package com.daltavia.model;

/**
 * Video certification of a member; msg is the server's word on the uploaded video.
 */
public class VideoAuth extends BaseModel {
    public String msg;
}
