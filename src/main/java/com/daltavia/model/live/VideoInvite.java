package com.daltavia.model.live;

import com.google.gson.annotations.SerializedName;

/**
 * A guest's invitation onto the stage of a video room.
 */
public class VideoInvite extends BaseLiveModel {
    public int video_invite_id;
    public LiveMember member;
    public ExperienceCards card;
    /**
     * A missing or unknown pay_fee parses as null, which counts as paid.
     */
    public PayFee pay_fee;

    /**
     * Any value other than FREE is a paid invite.
     */
    public enum PayFee {
        @SerializedName("free")
        FREE
    }
}
