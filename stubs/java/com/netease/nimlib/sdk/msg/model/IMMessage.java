// Stand-in for the NetEase IM SDK (com.netease.nimlib): a received message; a custom message
// carries its content as an attachment.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

public interface IMMessage {
    MsgTypeEnum getMsgType();

    MsgAttachment getAttachment();
}
