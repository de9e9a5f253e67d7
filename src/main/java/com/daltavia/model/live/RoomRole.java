package com.daltavia.model.live;

import com.google.gson.annotations.SerializedName;

/**
 * Manager role of a member in a room.
 */
public class RoomRole extends BaseLiveModel {
    public Status status;

    /**
     * Any status other than "normal" parses as null.
     */
    public enum Status {
        @SerializedName("normal")
        NORMAL
    }
}
