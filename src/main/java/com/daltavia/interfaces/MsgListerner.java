package com.daltavia.interfaces;

import com.daltavia.model.Msg;

/**
 * 消息输入栏的发送: 文字带着输入的内容; 图片和位置的内容为 null, 由页面去取
 */
public interface MsgListerner {
    /**
     * Check type before reading content, because content may be null.
     */
    void onSend(Msg.Type type, String content);
}
