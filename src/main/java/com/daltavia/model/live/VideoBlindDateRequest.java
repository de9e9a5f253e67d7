package com.daltavia.model.live;

import com.google.gson.annotations.SerializedName;

/**
 * Video blind date invite sent from a chat: member invites target into video_room; timestamp is
 * the Unix time in seconds it was sent.
 */
public class VideoBlindDateRequest extends BaseLiveModel {
    private static final long TIMEOUT_SECONDS = 60;

    public Status status;
    public long timestamp;
    public LiveMember member;
    public LiveMember target;
    public VideoRoom video_room;

    /**
     * The inviter or invitee with this member id, or null when the member takes no part.
     */
    public LiveMember inVideoBlindData(String memberId) {
        if (memberId == null) {
            return null;
        }
        if (member != null && memberId.equals(member.member_id)) {
            return member;
        }
        return target != null && memberId.equals(target.member_id) ? target : null;
    }

    public boolean isInitiator(String memberId) {
        return memberId != null && member != null && memberId.equals(member.member_id);
    }

    /**
     * True once 60 seconds have passed since timestamp.
     */
    public boolean isTimeout() {
        return System.currentTimeMillis() / 1000 - timestamp >= TIMEOUT_SECONDS;
    }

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
