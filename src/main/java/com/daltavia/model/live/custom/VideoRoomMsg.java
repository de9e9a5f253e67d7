package com.daltavia.model.live.custom;

import com.daltavia.model.live.BaseLiveModel;
import com.daltavia.model.live.VideoRoom;

import java.util.HashMap;

/**
 * Message about a video room (invites and the like), handed to the room screens; uniq_id is the
 * Unix time in seconds it was sent.
 */
public class VideoRoomMsg extends BaseLiveModel {
    public VideoRoom videoRoom;
    public long uniq_id;
    public VideoInviteMsg videoInviteMsg;

    /**
     * An invitation into the room for the members of one sex listed in ids; timestamp is the
     * Unix time in seconds it was sent.
     */
    public static class VideoInviteMsg extends BaseLiveModel {
        public int inviteSex;
        public HashMap<String, String> ids;
        public long timestamp;

        /**
         * An invite rings for 60 seconds, as a video call does.
         */
        public boolean isTimeout() {
            return System.currentTimeMillis() / 1000 - timestamp > 60;
        }
    }
}
