/*
 * Helpers around Yunxin messages and the live video screens. liveOn treats the app as busy when
 * the application holds a live room or video call Activity that is not finishing, and the prohibit
 * checks build on it, toasting when asked. The start methods build Intents for LiveVideoActivity2,
 * with an extra that marks a normal room or a team room, and for the chat invite page. Other
 * helpers map chatroom error codes to text, store per-team unread counts in preferences and fetch
 * user info from the local cache or the server.
 */
package com.daltavia.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.daltavia.activity.ChatVideoInviteActivity;
import com.daltavia.activity.LiveVideoActivity2;
import com.daltavia.activity.VideoCallActivity;
import com.daltavia.model.live.VideoBlindDateRequest;
import com.daltavia.model.live.VideoRoom;
import com.daltavia.model.live.custom.CustomMsg;
import com.daltavia.model.live.custom.VideoRoomMsg;
import com.elvavik.common.CommonDefine;
import com.elvavik.MiApplication;
import com.elvavik.utils.PrefUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.Collections;
import java.util.List;

import me.daltavia.R;

/**
 * 云信消息与直播状态
 */
public class NimLiveUtils {

    /**
     * 自定义消息的内容; 不是 CustomMsg 时为 null
     */
    public static MsgAttachment msgToCustom(IMMessage msg) {
        MsgAttachment attachment = msg.getAttachment();
        // Any other attachment type, and a message with no attachment, gives null.
        return attachment instanceof CustomMsg ? attachment : null;
    }

    /**
     * 存下群的未读数
     */
    public static void saveTeamUnreadCount(Context context, String teamId, int unreadCount) {
        // Each team gets its own key, for example team "42" is stored under
        // "team_unread_count_42"; a later call overwrites it.
        PrefUtils.putInt(context, "team_unread_count_" + teamId, unreadCount);
    }

    /**
     * 正在视频直播或视频通话时为 true
     */
    public static boolean liveOn(Context context) {
        MiApplication application = (MiApplication) context.getApplicationContext();
        return alive(application.getActivity(LiveVideoActivity2.class))
                || alive(application.getActivity(VideoCallActivity.class));
    }

    private static boolean alive(Activity activity) {
        // Unlike AppUtils.contextExist, this does not check isDestroyed; an Activity already
        // finishing counts as gone.
        return activity != null && !activity.isFinishing();
    }

    /**
     * 正在直播或通话时不能再进私聊视频相亲; showToast 时提示
     */
    public static boolean isProhibitChatVideoInvite(Context context, boolean showToast, String toMemberId) {
        // toMemberId plays no part; only the current live or call state decides.
        boolean prohibit = liveOn(context);
        if (prohibit && showToast) {
            Toast.makeText(context, R.string.video_invite_prohibit_live_on, Toast.LENGTH_SHORT).show();
        }
        return prohibit;
    }

    /**
     * 邀请视频: 向红娘申请连线 (isCupid) 时直播或通话中都不行; 红娘群发邀约在自己的直播间里仍可以, 只在通话中不行
     */
    public static boolean isProhibitChatVideoInviteWithCupid(Context context, boolean showToast, String toMemberId, boolean isCupid) {
        // With isCupid false, only a running VideoCallActivity blocks; with it true, a running
        // live room blocks as well.
        boolean prohibit = isCupid ? liveOn(context)
                : alive(((MiApplication) context.getApplicationContext()).getActivity(VideoCallActivity.class));
        if (prohibit && showToast) {
            Toast.makeText(context, R.string.video_invite_prohibit_live_on, Toast.LENGTH_SHORT).show();
        }
        return prohibit;
    }

    /**
     * 邀请连线成功后进视频房间: 向红娘申请连线进她的房间; 红娘群发邀约 (videoRoom 为 null) 进自己的房间
     */
    public static void startVideoActivityWithInvite(Context context, VideoRoom videoRoom) {
        // No message is passed, so the room opens without the invite action.
        startVideoLive(context, videoRoom, null);
    }

    /**
     * 私聊视频相亲邀请页: 邀请方等对方回应, 被邀请方接受或拒绝
     */
    public static void startChatVideoInviteActivity(Context context, VideoBlindDateRequest request) {
        Intent intent = new Intent(context, ChatVideoInviteActivity.class);
        // putExtra accepts this only if VideoBlindDateRequest is Serializable or Parcelable, and
        // the page must read this exact key.
        intent.putExtra("video_blind_data_request", request);
        context.startActivity(intent);
    }

    /**
     * 正在直播或通话时不弹红娘房间的邀请
     */
    public static boolean isProhibitCupidVideoInvite(Context context, VideoRoom videoRoom) {
        // videoRoom plays no part; the answer is the same as liveOn.
        return liveOn(context);
    }

    /**
     * 私聊视频相亲被接受, 邀请页离开它的视频频道; 本应用的邀请页没有加入频道 (没有视频引擎), 无需离开
     */
    public static void leaveChannelWithChatVideoInvite(Context context, VideoRoom videoRoom) {
    }

    /**
     * 结束正在进行的视频直播: 关闭视频相亲房间, 房间关闭时离开频道和聊天室
     */
    public static void stopLive(Context context) {
        LiveVideoActivity2 liveVideoActivity = ((MiApplication) context.getApplicationContext()).getActivity(LiveVideoActivity2.class);
        // When no live room is running, nothing happens.
        if (alive(liveVideoActivity)) {
            liveVideoActivity.finish();
        }
    }

    /**
     * 进入视频相亲房间; 从邀请来电进来时带着邀请 (action video_invite), 房间进去后按它弹连线框
     */
    public static void startVideoLive(Context context, VideoRoom videoRoom, VideoRoomMsg videoRoomMsg) {
        Intent intent = new Intent(context, LiveVideoActivity2.class);
        if (videoRoomMsg != null) {
            intent.setAction(CommonDefine.INTENT_ACTION_VIDEO_INVITE);
        }
        // Both room entries open LiveVideoActivity2, and this extra tells it to act as a normal
        // room or a team room.
        intent.putExtra(CommonDefine.INTENT_KEY_VIDEO_ROOM_MODEL, CommonDefine.INTENT_VALUE_NORMAL_VIDEO_ROOM);
        intent.putExtra(CommonDefine.INTENT_KEY_VIDEO_ROOM, videoRoom);
        // The message extra is put even when null, so the page must check the value rather than
        // rely on the key being present.
        intent.putExtra("videoRoomMsg", videoRoomMsg);
        context.startActivity(intent);
    }

    /**
     * 进入地域相亲房间(团队视频房间); 没有房间时按团队名称和团队 id 开房
     */
    public static void startTeamVideoLive(Context context, VideoRoom videoRoom, String teamName, String teamId) {
        Intent intent = new Intent(context, LiveVideoActivity2.class);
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
        // Texts are wrapped in full-width brackets for appending to a longer message; a code
        // without a case, such as 500, gives "（错误码 500）".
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
        // With fromServer true, the local cache is skipped entirely.
        NimUserInfo cached = fromServer ? null : userService.getUserInfo(account);
        if (cached != null) {
            // A cache hit calls back at once on the calling thread with a one-item list; a miss
            // calls back later through the SDK request.
            callback.onSuccess(Collections.singletonList(cached));
        } else {
            userService.fetchUserInfo(Collections.singletonList(account)).setCallback(callback);
        }
    }
}
