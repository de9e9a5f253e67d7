package com.daltavia.model.live.custom;

import com.daltavia.model.live.BaseLiveModel;
import com.daltavia.model.live.VideoRoom;

import java.util.HashMap;
import java.util.Map;

/**
 * Message about a video room (invites and the like), handed to the room screens; uniq_id is the
 * Unix time in seconds it was sent.
 */
public class VideoRoomMsg extends BaseLiveModel {
    public VideoRoom videoRoom;
    public long uniq_id;
    public VideoInviteMsg videoInviteMsg;

    /**
     * True when the message is about the given room.
     */
    public boolean isSameRoom(VideoRoom room) {
        // Two rooms without a room_id never match, even when both ids are null, so a message with
        // no room is shown in no room.
        return videoRoom != null && room != null && videoRoom.room_id != null && videoRoom.room_id.equals(room.room_id);
    }

    /**
     * An invitation for the members of one sex: ids maps each video invite's id to the id of the
     * member it invites; is_free_invite when the invited man pays nothing; timestamp is the Unix
     * time in seconds it was sent.
     */
    public static class VideoInviteMsg extends BaseLiveModel {
        public int inviteSex;
        public HashMap<String, String> ids;
        public boolean is_free_invite;
        public long timestamp;

        /**
         * An invite rings for 60 seconds, as a video call does.
         */
        public boolean isTimeout() {
            // This works in whole seconds. An invite sent at 1000 still rings at 1060.999 s,
            // because that truncates to 60 and the test is strictly greater than 60. It times out
            // from 1061.
            return System.currentTimeMillis() / 1000 - timestamp > 60;
        }

        /**
         * The id of the invite of this member; null when the member is not invited.
         */
        public String getVideoInviteId(String memberId) {
            if (ids != null && memberId != null) {
                // ids is keyed by invite id, so finding a member means scanning the values. If a
                // member sits under two invites, whichever the HashMap yields first wins.
                for (Map.Entry<String, String> entry : ids.entrySet()) {
                    if (memberId.equals(entry.getValue())) {
                        return entry.getKey();
                    }
                }
            }
            return null;
        }
    }
}
