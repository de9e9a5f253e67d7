// Stand-in for the NetEase IM SDK (com.netease.nimlib): a member's IM profile.
package com.netease.nimlib.sdk.uinfo.model;

public interface NimUserInfo {
    String getAccount();

    String getName();
}
