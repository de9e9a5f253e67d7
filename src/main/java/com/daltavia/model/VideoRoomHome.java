package com.daltavia.model;

import com.google.gson.annotations.SerializedName;
import com.daltavia.model.live.VideoRoom;

import java.util.List;

/**
 * One section of the video room home page; VideoRoomHomeId is mapped from JSON "id".
 */
public class VideoRoomHome extends BaseModel {
    @SerializedName("id")
    public int VideoRoomHomeId;
    public String name;
    /**
     * Lists get no column, so only JSON fills this.
     */
    @SerializedName("video_rooms")
    public List<VideoRoom> videoRooms;
}
