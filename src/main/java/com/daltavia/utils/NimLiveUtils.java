package com.daltavia.utils;

import android.content.Context;
import android.content.Intent;

import com.daltavia.model.live.VideoRoom;
import com.daltavia.model.live.custom.VideoRoomMsg;
import com.elvavik.common.CommonDefine;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.Collections;
import java.util.List;

/**
 * 进入直播间
 */
public class NimLiveUtils {
    /**
     * 视频直播间页面; 按名字启动
     */
    private static final String VIDEO_LIVE_ACTIVITY = "com.daltavia.activity.LiveVideoActivity2";

    /**
     * 进入视频相亲房间
     */
    public static void startVideoLive(Context context, VideoRoom videoRoom, VideoRoomMsg videoRoomMsg) {
        Intent intent = new Intent();
        intent.setClassName(context, VIDEO_LIVE_ACTIVITY);
        intent.putExtra(CommonDefine.INTENT_KEY_VIDEO_ROOM_MODEL, CommonDefine.INTENT_VALUE_NORMAL_VIDEO_ROOM);
        intent.putExtra(CommonDefine.INTENT_KEY_VIDEO_ROOM, videoRoom);
        intent.putExtra("videoRoomMsg", videoRoomMsg);
        context.startActivity(intent);
    }

    /**
     * 进入地域相亲房间(团队视频房间); 没有房间时按团队名称和团队 id 开房
     */
    public static void startTeamVideoLive(Context context, VideoRoom videoRoom, String teamName, String teamId) {
        Intent intent = new Intent();
        intent.setClassName(context, VIDEO_LIVE_ACTIVITY);
        intent.putExtra(CommonDefine.INTENT_KEY_VIDEO_ROOM_MODEL, CommonDefine.INTENT_VALUE_TEAM_VIDEO_ROOM);
        intent.putExtra(CommonDefine.INTENT_KEY_VIDEO_ROOM, videoRoom);
        intent.putExtra("team_name", teamName);
        intent.putExtra(CommonDefine.INTENT_KEY_TEAM_ID, teamId);
        context.startActivity(intent);
    }

    /**
     * 云信聊天室错误码对应的提示
     */
    public static String getErrorMessage(int code) {
        switch (code) {
            case 408:
                return "（请求超时）";
            case 414:
                return "（参数错误）";
            case 404:
                return "（聊天室不存在）";
            case 403:
                return "（没有进入权限）";
            case 415:
                return "（网络连接失败）";
            case 13002:
                return "（聊天室状态异常）";
            case 13003:
                return "（你已被拉黑）";
            default:
                return "（错误码 " + code + "）";
        }
    }

    /**
     * 取会员的云信资料; fromServer 为 false 且本地已有时直接用本地的
     */
    public static void fetchUserInfo(String account, boolean fromServer, RequestCallback<List<NimUserInfo>> callback) {
        UserService userService = NIMClient.getService(UserService.class);
        NimUserInfo cached = fromServer ? null : userService.getUserInfo(account);
        if (cached != null) {
            callback.onSuccess(Collections.singletonList(cached));
        } else {
            userService.fetchUserInfo(Collections.singletonList(account)).setCallback(callback);
        }
    }
}
