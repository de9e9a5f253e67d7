// Stand-in for the NetEase IM SDK (com.netease.nimlib): message types; only the one the app names.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    custom
}
