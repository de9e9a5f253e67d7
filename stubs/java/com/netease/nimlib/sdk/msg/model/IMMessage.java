// Stand-in for the NetEase IM SDK (com.netease.nimlib): a message of a session (the other member's
// account for a P2P one); a text message has its content, the others an attachment.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public interface IMMessage {
    String getUuid();

    String getSessionId();

    SessionTypeEnum getSessionType();

    MsgTypeEnum getMsgType();

    String getContent();

    MsgAttachment getAttachment();

    String getFromAccount();

    void setFromAccount(String account);

    MsgStatusEnum getStatus();
}
