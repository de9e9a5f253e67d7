// Stand-in for the NetEase IM SDK (com.netease.nimlib): message types; only the ones the app names.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    text, audio, image, custom
}
