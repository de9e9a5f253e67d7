// Stand-in for the NetEase IM SDK (com.netease.nimlib): registers (true) or removes (false) the
// observer told when the member is kicked out of a chat room.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;

public interface ChatRoomServiceObserver {
    void observeKickOutEvent(Observer<ChatRoomKickOutEvent> observer, boolean register);
}
