package com.daltavia.interfaces;

/**
 * Click callbacks raised from the chat view inside a video room.
 */
public interface VideoChatViewClickListener {
    void onClickOpenGiftViewFromChat(String memberId);

    void onClickSendSingleRoseFromChat(String memberId);

    void onClickSendTextMessageFromChat();
}
