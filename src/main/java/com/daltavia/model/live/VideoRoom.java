package com.daltavia.model.live;

import android.content.Context;

import com.daltavia.model.Team;
import com.daltavia.model.VideoRoomQueue;
import com.daltavia.utils.AESUtil;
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
    /**
     * Set by isInQueue, and keeps its last value until that runs again.
     */
    public String inQueueOtherName;
    public InvitedInfo invited_info;

    public boolean beLive() {
        // Exact match only; a null status counts as not live.
        return "living".equals(status);
    }

    /**
     * True when a guest of the other sex than mine is on the stage.
     */
    public boolean hasOppositeSexGuest(Context context) {
        // sex 0 looks for the woman on stage; any other value looks for the man.
        return (CurrentMember.mine(context).sex == 0 ? getFemale() : getMale()) != null;
    }

    /**
     * The man on stage; null when his seat is empty.
     */
    public LiveMember getMale() {
        return invite_male != null ? invite_male.member : null;
    }

    /**
     * The woman on stage; null when her seat is empty.
     */
    public LiveMember getFemale() {
        return invite_female != null ? invite_female.member : null;
    }

    /**
     * The man's invite when he pays for it; null when he is invited free or no man is on stage.
     */
    public VideoInvite getPayInviteMale() {
        // A null pay_fee is not FREE, so it counts as paid.
        return invite_male != null && invite_male.pay_fee != VideoInvite.PayFee.FREE ? invite_male : null;
    }

    /**
     * The man's invite when it is the given member's; else null.
     */
    public VideoInvite getInviteMale(String memberId) {
        // Also null when another man holds the seat.
        return isOf(invite_male, memberId) ? invite_male : null;
    }

    /**
     * The invite that puts the given member on stage; null when the member is not a guest.
     */
    public VideoInvite inVideoInvide(String memberId) {
        if (isOf(invite_male, memberId)) {
            return invite_male;
        }
        return isOf(invite_female, memberId) ? invite_female : null;
    }

    private static boolean isOf(VideoInvite invite, String memberId) {
        return invite != null && invite.member != null && invite.member.member_id != null
                && invite.member.member_id.equals(memberId);
    }

    /**
     * True when I wait in the queue; inQueueOtherName is then the name of the one I wait with.
     */
    public boolean isInQueue(Context context) {
        String me = CurrentMember.mine(context).id;
        if (queues != null && me != null) {
            // The first entry naming me wins; on false, inQueueOtherName is left as it was.
            for (VideoRoomQueue queue : queues) {
                if (queue.male != null && me.equals(queue.male.member_id)) {
                    inQueueOtherName = queue.female != null ? queue.female.nickname : null;
                    return true;
                }
                if (queue.female != null && me.equals(queue.female.member_id)) {
                    inQueueOtherName = queue.male != null ? queue.male.nickname : null;
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True when everyone on stage belongs to this queue entry, so inviting it takes no one's seat.
     */
    public boolean theOtherInStage(VideoRoomQueue queue) {
        LiveMember male = getMale();
        LiveMember female = getFemale();
        // && binds before ||, so an empty seat passes and a taken seat must hold the queue's
        // member. With man A on stage, a queue of A and B gives true; with man C on stage it gives
        // false.
        boolean maleOk = male == null || queue.male != null && male.member_id != null && male.member_id.equals(queue.male.member_id);
        boolean femaleOk = female == null || queue.female != null && female.member_id != null && female.member_id.equals(queue.female.member_id);
        return maleOk && femaleOk;
    }

    /**
     * The presenter and the guests on stage, in that order.
     */
    private List<LiveMember> stage() {
        // getStageAllUids and getStageAllMemberIds keep this order.
        List<LiveMember> stage = new ArrayList<>();
        if (member != null) {
            stage.add(member);
        }
        if (getMale() != null) {
            stage.add(getMale());
        }
        if (getFemale() != null) {
            stage.add(getFemale());
        }
        return stage;
    }

    /**
     * True when the member is on stage with the mic on.
     */
    public boolean memberCanSpeak(String memberId) {
        for (LiveMember liveMember : stage()) {
            if (liveMember.member_id != null && liveMember.member_id.equals(memberId)) {
                // Muted and absent both give false.
                return !liveMember.mute;
            }
        }
        return false;
    }

    public List<String> getStageAllMemberIds() {
        List<String> ids = new ArrayList<>();
        for (LiveMember liveMember : stage()) {
            // A null member_id is added as null.
            ids.add(liveMember.member_id);
        }
        return ids;
    }

    /**
     * The Agora uids of the presenter and the guests on stage.
     */
    public int[] getStageAllUids() {
        List<LiveMember> stage = stage();
        int[] uids = new int[stage.size()];
        for (int i = 0; i < uids.length; i++) {
            // uids[i] is the member at index i of stage().
            uids[i] = AESUtil.decryptInt(stage.get(i).member_id, AESUtil.KeyIv.MEMBER);
        }
        return uids;
    }

    /**
     * The nickname of whoever on stage has this Agora uid; null when no one has.
     */
    public String getNickName(int uid) {
        // Matches by encrypting the uid again, so it finds a member only when encrypt yields
        // exactly the stored member_id string.
        String memberId = AESUtil.encrypt(uid, AESUtil.KeyIv.MEMBER);
        for (LiveMember liveMember : stage()) {
            if (liveMember.member_id != null && liveMember.member_id.equals(memberId)) {
                return liveMember.nickname;
            }
        }
        return null;
    }

    /**
     * Outcome of accepting an invite: "success", "no_rose_accept" or another status.
     */
    public static class InvitedInfo extends BaseLiveModel {
        public String status;
    }
}
