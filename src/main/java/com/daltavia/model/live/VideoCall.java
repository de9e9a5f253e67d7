package com.daltavia.model.live;

import com.google.gson.annotations.SerializedName;

/**
 * One to one video call; timestamp is the Unix time in seconds of the last status change;
 * channel_id and access_token are the call's video channel and this member's key to it.
 */
public class VideoCall extends BaseLiveModel {
    public String call_id;
    public Status status;
    /**
     * Seconds, not milliseconds, so compare it with System.currentTimeMillis() / 1000.
     */
    public long timestamp;
    public LiveMember caller;
    public LiveMember receiver;
    public String relation;
    public String channel_id;
    public String access_token;

    /**
     * The caller or the receiver with this member id, or null when the member takes no part.
     */
    public LiveMember inVideoCall(String memberId) {
        // The caller wins when both share an id; a null memberId matches neither.
        if (caller != null && caller.member_id != null && caller.member_id.equals(memberId)) {
            return caller;
        }
        if (receiver != null && receiver.member_id != null && receiver.member_id.equals(memberId)) {
            return receiver;
        }
        return null;
    }

    /**
     * Gson maps an unknown status string to null, so switches need a null guard.
     */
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
