package com.daltavia.model.live;

import com.google.gson.annotations.SerializedName;

/**
 * One to one video call; timestamp is the Unix time in seconds of the last status change.
 */
public class VideoCall extends BaseLiveModel {
    public String call_id;
    public Status status;
    public long timestamp;
    public LiveMember caller;
    public LiveMember receiver;
    public String relation;

    public enum Status {
        @SerializedName("waiting")
        WAITING,
        @SerializedName("accept")
        ACCEPT,
        @SerializedName("refuse")
        REFUSE,
        @SerializedName("cancel")
        CANCEL,
        @SerializedName("hang_up")
        HANG_UP,
        @SerializedName("busy")
        BUSY
    }

    /**
     * Score sent by name with POST v2/video_calls/{id}/score.json; no caller names a constant.
     */
    public enum ScoreEnum {
    }
}
