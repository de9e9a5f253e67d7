// Stand-in for the NetEase IM SDK (com.netease.nimlib): sending messages and reading the local
// message history. There is no IM server: a sent message is kept in this device's history.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

public interface MsgService {
    InvocationFuture<Void> sendMessage(IMMessage message, boolean resend);

    /** The session's messages, oldest first: at most limit of them, skipping offset newest ones. */
    InvocationFuture<List<IMMessage>> queryMessageList(String account, SessionTypeEnum sessionType, long offset, int limit);
}
