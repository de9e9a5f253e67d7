package com.daltavia.model.live;

import android.content.Context;

import com.daltavia.model.Team;
import com.daltavia.model.VideoRoomQueue;
import com.elvavik.model.CurrentMember;

import java.util.ArrayList;
import java.util.List;

/**
 * Video blind date room: member is the presenter, invite_male and invite_female the guests on
 * stage, queues the pairs waiting for the stage; status "living" while the room is on air.
 */
public class VideoRoom extends BaseLiveModel {
    public String room_id;
    public String name;
    public String status;
    public LiveMember member;
    public VideoInvite invite_male;
    public VideoInvite invite_female;
    public List<VideoRoomQueue> queues;
    public Team team;
    public String chat_room_id;
    public String access_token;
    public String push_url;
    public String channel_id;
    public String video_url;
    public String inQueueOtherName;
    public InvitedInfo invited_info;

    public boolean beLive() {
        return "living".equals(status);
    }

    public LiveMember getMale() {
        return invite_male != null ? invite_male.member : null;
    }

    public LiveMember getFemale() {
        return invite_female != null ? invite_female.member : null;
    }

    /**
     * The male guest's invite when it is not free, else null.
     */
    public VideoInvite getPayInviteMale() {
        return invite_male != null && invite_male.pay_fee != VideoInvite.PayFee.FREE ? invite_male : null;
    }

    /**
     * The male guest's invite when the male guest is targetId, else null.
     */
    public VideoInvite getInviteMale(String targetId) {
        return isMember(getMale(), targetId) ? invite_male : null;
    }

    /**
     * The stage invite of this member, or null when the member is not a guest on stage.
     */
    public VideoInvite inVideoInvide(String memberId) {
        if (isMember(getMale(), memberId)) {
            return invite_male;
        }
        return isMember(getFemale(), memberId) ? invite_female : null;
    }

    /**
     * True when the current member is in one of the waiting pairs.
     */
    public boolean isInQueue(Context context) {
        String mine = CurrentMember.mine(context).id;
        if (queues != null) {
            for (VideoRoomQueue queue : queues) {
                if (isMember(queue.male, mine) || isMember(queue.female, mine)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True when a guest on stage belongs to this waiting pair.
     */
    public boolean theOtherInStage(VideoRoomQueue queue) {
        if (queue == null) {
            return false;
        }
        for (LiveMember guest : new LiveMember[]{getMale(), getFemale()}) {
            if (guest != null && (isMember(queue.male, guest.member_id) || isMember(queue.female, guest.member_id))) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when the member is on stage with the mic on.
     */
    public boolean memberCanSpeak(String memberId) {
        for (LiveMember stage : getStageMembers()) {
            if (isMember(stage, memberId)) {
                return !stage.mute;
            }
        }
        return false;
    }

    public List<String> getStageAllMemberIds() {
        List<String> ids = new ArrayList<>();
        for (LiveMember stage : getStageMembers()) {
            ids.add(stage.member_id);
        }
        return ids;
    }


    /**
     * True when a guest of the other sex than the current member is on stage.
     */
    public boolean hasOppositeSexGuest(Context context) {
        return (CurrentMember.mine(context).sex == 0 ? getFemale() : getMale()) != null;
    }

    private List<LiveMember> getStageMembers() {
        List<LiveMember> stage = new ArrayList<>();
        for (LiveMember m : new LiveMember[]{member, getMale(), getFemale()}) {
            if (m != null) {
                stage.add(m);
            }
        }
        return stage;
    }

    private static boolean isMember(LiveMember m, String memberId) {
        return m != null && memberId != null && memberId.equals(m.member_id);
    }

    /**
     * Outcome of accepting an invite: "success", "no_rose_accept" or another status.
     */
    public static class InvitedInfo extends BaseLiveModel {
        public String status;
    }
}
