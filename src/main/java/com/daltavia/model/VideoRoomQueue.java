package com.daltavia.model;

import com.daltavia.model.live.LiveMember;

/**
 * A male and female pair waiting together for the stage of a video room.
 */
public class VideoRoomQueue extends BaseModel {
    public String queue_id;
    /**
     * LiveMember is not a BaseModel, so a local save stores neither member.
     */
    public LiveMember male;
    public LiveMember female;
}
