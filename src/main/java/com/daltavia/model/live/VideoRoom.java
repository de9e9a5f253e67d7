package com.daltavia.model.live;

import android.content.Context;

import com.daltavia.model.Team;
import com.daltavia.model.VideoRoomQueue;
import com.elvavik.model.CurrentMember;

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

    /**
     * True when a guest of the other sex than mine is on the stage.
     */
    public boolean hasOppositeSexGuest(Context context) {
        VideoInvite guest = CurrentMember.mine(context).sex == 0 ? invite_female : invite_male;
        return guest != null && guest.member != null;
    }

    /**
     * Outcome of accepting an invite: "success", "no_rose_accept" or another status.
     */
    public static class InvitedInfo extends BaseLiveModel {
        public String status;
    }
}
