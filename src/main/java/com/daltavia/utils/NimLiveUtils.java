package com.daltavia.utils;

import android.content.Context;
import android.content.Intent;

import com.daltavia.model.live.VideoRoom;
import com.daltavia.model.live.custom.VideoRoomMsg;
import com.elvavik.common.CommonDefine;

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
}
