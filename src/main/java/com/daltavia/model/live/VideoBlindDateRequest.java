package com.daltavia.model.live;

import com.google.gson.annotations.SerializedName;

/**
 * Video blind date invite sent from a chat: member invites target into video_room; timestamp is
 * the Unix time in seconds it was sent.
 */
public class VideoBlindDateRequest extends BaseLiveModel {
    public String id;
    public Status status;
    public long timestamp;
    public LiveMember member;
    public LiveMember target;
    public VideoRoom video_room;

    /**
     * The inviter or the invited with this member id, or null when the member takes no part.
     */
    public LiveMember inVideoBlindData(String memberId) {
        // The inviter is checked first, so an id on both sides returns member; a null id matches
        // no one.
        if (isInitiator(memberId)) {
            return member;
        }
        if (target != null && target.member_id != null && target.member_id.equals(memberId)) {
            return target;
        }
        return null;
    }

    public boolean isInitiator(String memberId) {
        return member != null && member.member_id != null && member.member_id.equals(memberId);
    }

    /**
     * An invite rings for 60 seconds, as a video call does.
     */
    public boolean isTimeout() {
        // Works in whole seconds: an invite sent at 1000 times out from 1061. The device clock is
        // set against the sender's timestamp.
        return System.currentTimeMillis() / 1000 - timestamp > 60;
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
