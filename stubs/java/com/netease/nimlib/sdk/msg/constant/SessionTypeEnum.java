// Stand-in for the NetEase IM SDK (com.netease.nimlib): session types; only the one the app names.
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    Team(1);

    private final int value;

    SessionTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
