// Stand-in for the NetEase IM SDK (com.netease.nimlib): where a sent message stands.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgStatusEnum {
    sending, success, fail
}
