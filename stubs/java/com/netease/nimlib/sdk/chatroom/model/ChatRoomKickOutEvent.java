// Stand-in for the NetEase IM SDK (com.netease.nimlib): the member was kicked out of a chat room.
package com.netease.nimlib.sdk.chatroom.model;

public class ChatRoomKickOutEvent {
    private String roomId;

    public String getRoomId() {
        return roomId;
    }
}
