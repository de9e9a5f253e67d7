/*
 * Carries one custom live message: its type in msgType, plus whichever related objects that type
 * fills in, such as a gift, reward, video room message, call or contribution list. Most fields are
 * public and may be null. The helpers read the nested video room, check how old the video room
 * message is by comparing its uniq_id with the current time in seconds, and classify gifts and
 * message types.
 */
package com.daltavia.model.live.custom;

import com.daltavia.model.Reward;
import com.daltavia.model.VideoConsumeRecord;
import com.daltavia.model.VideoScore;
import com.daltavia.model.live.BaseLiveModel;
import com.daltavia.model.live.Gift;
import com.daltavia.model.live.GiftConsumeRecord;
import com.daltavia.model.live.Room;
import com.daltavia.model.live.RoomContribution;
import com.daltavia.model.live.VideoBlindDateRequest;
import com.daltavia.model.live.VideoCall;
import com.daltavia.model.live.VideoRoom;

import java.util.ArrayList;
import java.util.List;

public class CustomMsg extends BaseLiveModel {

    public String account;
    public String content;
    public CustomMsgType msgType;
    public VideoRoomMsg videoRoomMsg;
    public VideoCall videoCall;
    public Gift gift;
    public Reward reward;
    public GiftConsumeRecord giftConsumeRecord;
    public VideoBlindDateRequest videoBlindDateRequest;
    public VideoConsumeRecord consumeRecord;
    /**
     * Starts as an empty list so callers can iterate without a null check; roomContribution has no
     * initialiser and stays null until assigned.
     */
    public List<String> speakings = new ArrayList<>();
    public VideoScore videoScore;
    public boolean isAdmin;
    public List<RoomContribution> roomContribution;
    public String toAccount;
    public Room room;

    public CustomMsg() {
    }

    public CustomMsg(CustomMsgType msgType) {
        this.msgType = msgType;
    }

    public CustomMsg(String content) {
        this.content = content;
    }

    /**
     * Returns null when no video room message is attached.
     */
    public VideoRoom getVideoRoom() {
        return (videoRoomMsg != null) ? videoRoomMsg.videoRoom : null;
    }

    /**
     * Reads uniq_id as a Unix time in seconds. A missing message or a zero uniq_id never counts as
     * timed out. For example, with uniq_id 1000, a current time of 1031 and second 30, the age 31
     * is greater than 30, so it returns true; at an age of exactly 30 it returns false.
     */
    public boolean videoRoomMsgIsTimeout(int second) {
        return videoRoomMsg != null && videoRoomMsg.uniq_id != 0 &&
                (System.currentTimeMillis() / 1000) - videoRoomMsg.uniq_id > second;
    }

    /**
     * A gift counts only when both count and price equal 1; a null gift gives false.
     */
    public boolean isSingleRoseGift() {
        return gift != null && gift.count == 1 && gift.price == 1;
    }

    /**
     * Tests the argument, not this.msgType. Only VIDEO_ROOM_GIFT and TEAM_GIFT give true; null or
     * any other type gives false.
     */
    public boolean isReturnGiftConsumeRecord(CustomMsgType msgType) {
        CustomMsgType[] array = {CustomMsgType.VIDEO_ROOM_GIFT, CustomMsgType.TEAM_GIFT};
        for (CustomMsgType type : array) {
            if (type == msgType) {
                return true;
            }
        }

        return false;
    }
}
