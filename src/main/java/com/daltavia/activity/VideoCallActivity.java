/*
 * Runs the screen for a one-to-one video call. onCreate reads the VideoCall from the intent, shows
 * the other party's nickname and builds the AgoraManager with eventHandler. Once the base class
 * reports permissions through setPermissionResult, the call info is fetched again from the server,
 * and the returned token and channel are used to join, with the local preview in its own
 * container. The handler then reports the connection to the server and places the remote user's
 * video when they join. The hang-up button, the back key, a refused permission and a failed fetch
 * all go through hangUpVideoCall, which tells the server, leaves the channel and finishes.
 */
package com.daltavia.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.daltavia.interfaces.OnVideoViewClickListener;
import com.daltavia.model.live.LiveMember;
import com.daltavia.model.live.VideoCall;
import com.daltavia.utils.AgoraEventHandler;
import com.daltavia.utils.AgoraManager;
import com.daltavia.utils.AppUtils;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.utils.Logger;

import me.daltavia.R;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 一对一视频通话页 (extra videoCall): 取通话的频道后进声网频道, 本人的画面在右上角, 对方的铺满;
 * 挂断、返回或来电都会挂断通话
 */
public class VideoCallActivity extends AgoraBaseActivity {
    private static final String TAG = VideoCallActivity.class.getSimpleName();
    private VideoCall videoCall;
    private String myId;
    private AgoraManager agoraManager;
    private TextView statusText;

    /**
     * Each override posts its work with runOnUiThread so that view changes and requests run on the
     * main thread.
     */
    private final AgoraEventHandler eventHandler = new AgoraEventHandler(TAG) {
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            super.onJoinChannelSuccess(channel, uid, elapsed);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    statusText.setText(R.string.video_call_connected);
                    // videoCall here is the copy refreshed in setPermissionResult, because the
                    // join only starts after that fetch succeeds.
                    MiApi.getInstance().postConnected(videoCall.call_id, myId).enqueue(new LogCallback("postConnected"));
                }
            });
        }

        @Override
        public void onUserJoined(final int uid, int elapsed) {
            super.onUserJoined(uid, elapsed);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The uid reported by the engine selects which stream fills the full-screen
                    // remote container.
                    agoraManager.setupVideo((ViewGroup) findViewById(R.id.video_call_remote), uid, false);
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window flag keeps the display on for as long as this call window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.daltavia_activity_video_call);
        videoCall = (VideoCall) getIntent().getSerializableExtra("videoCall");
        myId = CurrentMember.mine(this).id;
        statusText = (TextView) findViewById(R.id.video_call_status);
        // The other party is the receiver when my id matches the caller's member_id, and the
        // caller otherwise. For example, with myId "7" and caller member_id "7", the receiver's
        // nickname is shown. If myId or the caller is null, the caller is chosen.
        LiveMember other = myId != null && videoCall.caller != null && myId.equals(videoCall.caller.member_id) ? videoCall.receiver : videoCall.caller;
        if (other != null) {
            ((TextView) findViewById(R.id.video_call_nickname)).setText(other.nickname);
        }
        findViewById(R.id.video_call_hang_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hangUpVideoCall("");
            }
        });
        // The manager is built here but joins a channel only in setPermissionResult, so nothing is
        // joined before permissions are granted.
        agoraManager = new AgoraManager(this, AgoraManager.LiveMode.VIDEO_LIVE, eventHandler);
    }

    /**
     * 有相机和麦克风权限时取本人进通话频道的 key 后进频道; 没有时提示后挂断
     */
    @Override
    protected void setPermissionResult(boolean permissionResult) {
        // Without permission, AppUtils shows a prompt whose button hangs up, so the call never
        // joins a channel.
        if (!permissionResult) {
            AppUtils.setVideoPermission(this, new OnVideoViewClickListener() {
                @Override
                public void onClick(View view) {
                    hangUpVideoCall("");
                }
            });
            return;
        }
        MiApi.getInstance().fetchVideoCallInfo(videoCall.call_id, myId).enqueue(new Callback<VideoCall>() {
            @Override
            public void onResponse(Call<VideoCall> call, Response<VideoCall> response) {
                // The response can arrive after the screen has begun closing; returning here keeps
                // it from joining a channel on a finishing activity.
                if (isFinishing()) {
                    return;
                }
                if (response.isSuccessful() && response.body() != null) {
                    // Replaces the intent's VideoCall with the server copy, whose access_token and
                    // channel_id are what the join uses.
                    videoCall = response.body();
                    agoraManager.joinChannel(videoCall.access_token, null, videoCall.channel_id, AgoraManager.AgoraRole.PRESENT);
                    // The local preview is set up with uid 0 right after the join starts.
                    agoraManager.setupVideo((ViewGroup) findViewById(R.id.video_call_local), 0, true);
                } else {
                    MiApi.makeErrorText(VideoCallActivity.this, response);
                    hangUpVideoCall("");
                }
            }

            @Override
            public void onFailure(Call<VideoCall> call, Throwable t) {
                MiApi.makeExceptionText(VideoCallActivity.this, getString(R.string.video_call_operate_failed), t);
                hangUpVideoCall("");
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back is handled as a hang-up instead of the default finish.
        hangUpVideoCall("");
    }

    @Override
    protected void onDestroy() {
        // Leaving the channel here also covers closes that do not go through hangUpVideoCall.
        stopVideo();
        super.onDestroy();
    }

    public VideoCall getVideoCall() {
        return videoCall;
    }

    public void setVideoCall(VideoCall videoCall) {
        this.videoCall = videoCall;
    }

    /**
     * 结束视频: 离开声网频道; 之后页面可以关闭
     */
    public boolean stopVideo() {
        agoraManager.leaveChannel();
        return true;
    }

    /**
     * 本人挂断: 告诉服务器 (对方由服务器通知), 结束视频并关闭页面; reason 记入日志
     */
    public void hangUpVideoCall(String reason) {
        // Returns early once finishing, so a second hang-up does not send another request. For
        // example, a tap after a failed fetch has already finished the screen.
        if (isFinishing()) {
            return;
        }
        Logger.writeLog(TAG, "hangUpVideoCall :: reason = " + reason);
        // The server call is fire-and-forget; LogCallback only logs its result.
        MiApi.getInstance().hangUpVideoCall(videoCall.call_id, myId).enqueue(new LogCallback("hangUpVideoCall"));
        // stopVideo returns true, so finish follows every hang-up that gets past the guard.
        if (stopVideo()) {
            finish();
        }
    }

    /**
     * 只记下结果的回调: 通话的进展由云信消息通知
     */
    private static class LogCallback implements Callback<VideoCall> {
        /**
         * The label written in front of each logged status code or error.
         */
        private final String name;

        LogCallback(String name) {
            this.name = name;
        }

        @Override
        public void onResponse(Call<VideoCall> call, Response<VideoCall> response) {
            Logger.i(TAG, name + " :: " + response.code());
        }

        @Override
        public void onFailure(Call<VideoCall> call, Throwable t) {
            Logger.e(TAG, name + " :: " + t);
        }
    }
}
