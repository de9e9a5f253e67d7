package com.daltavia.model.live;

/**
 * Response of POST v2/video_rooms/{id}/chat_room_msg.json; no caller reads a field.
 */
public class VideoChatMsgResponse extends BaseLiveModel {
}
