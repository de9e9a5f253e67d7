// Stand-in for the NetEase IM SDK (com.netease.nimlib): the chat room entered (the app reads
// nothing from it).
package com.netease.nimlib.sdk.chatroom.model;

public class EnterChatRoomResultData {
}
