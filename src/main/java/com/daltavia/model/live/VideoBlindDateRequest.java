package com.daltavia.model.live;

import com.google.gson.annotations.SerializedName;

/**
 * Video blind date invite sent from a chat: member invites target into video_room; timestamp is
 * the Unix time in seconds it was sent.
 */
public class VideoBlindDateRequest extends BaseLiveModel {
    public Status status;
    public long timestamp;
    public LiveMember member;
    public LiveMember target;
    public VideoRoom video_room;

    public enum Status {
        @SerializedName("waiting")
        WAITING,
        @SerializedName("accept")
        ACCEPT,
        @SerializedName("refuse")
        REFUSE,
        @SerializedName("cancel")
        CANCEL,
        @SerializedName("cupid_rest")
        CUPID_REST,
        @SerializedName("rose_no_enough")
        ROSE_NO_ENOUGH
    }
}
