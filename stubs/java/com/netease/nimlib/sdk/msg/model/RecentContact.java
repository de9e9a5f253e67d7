// Stand-in for the NetEase IM SDK (com.netease.nimlib): a recent session with its unread count.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public interface RecentContact {
    String getContactId();

    SessionTypeEnum getSessionType();

    String getFromNick();

    int getUnreadCount();
}
