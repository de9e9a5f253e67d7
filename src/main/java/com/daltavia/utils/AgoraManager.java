/*
 * Wraps one Agora RtcEngine per instance. The constructor creates it with the live-broadcast
 * profile and turns on video only for VIDEO_LIVE. Callers then join a channel with a role, switch
 * roles, route audio, attach video views and leave. If creation throws, rtcEngine stays null and
 * every method returns without acting. The uid used on join is decrypted from the current member's
 * id through AESUtil.
 */
package com.daltavia.utils;

import android.content.Context;
import android.media.AudioManager;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.elvavik.model.CurrentMember;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.Logger;

import io.agora.rtc.Constants;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

import me.daltavia.R;

/**
 * 声网直播引擎的封装: 直播模式进频道、切换角色、离开频道, 以及台上视频画面
 */
public class AgoraManager {
    private static final String TAG = AgoraManager.class.getSimpleName();

    public enum LiveMode {
        VIDEO_LIVE,
        AUDIO_LIVE
    }

    /**
     * 主播和连麦嘉宾都是声网的主播角色, 其余是观众; value 即声网的角色值
     */
    public enum AgoraRole {
        /**
         * PRESENT and MIC_SPEAKER share the broadcaster value, so the engine cannot tell them
         * apart; only joinChannel treats PRESENT differently, by adding the publish URL.
         */
        PRESENT(Constants.CLIENT_ROLE_BROADCASTER),
        MIC_SPEAKER(Constants.CLIENT_ROLE_BROADCASTER),
        AUDIENCE(Constants.CLIENT_ROLE_AUDIENCE);

        public final int value;

        AgoraRole(int value) {
            this.value = value;
        }
    }

    public enum LiveStatus {
        LIVING,
        REST
    }

    private final Context context;
    private RtcEngine rtcEngine;

    public AgoraManager(Context context, LiveMode liveMode, AgoraEventHandler eventHandler) {
        this.context = context;
        try {
            // The engine gets the application context rather than the Activity, and the App ID
            // comes from a string resource.
            rtcEngine = RtcEngine.create(context.getApplicationContext(), context.getString(R.string.agora_app_id), eventHandler);
            rtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
            if (liveMode == LiveMode.VIDEO_LIVE) {
                rtcEngine.enableVideo();
            }
        } catch (Exception e) {
            Logger.e(TAG, "create rtc engine :: " + e);
        }
    }

    /**
     * 以会员 id 对应的 uid 进频道; 主播的画面同时推到房间的推流地址
     */
    public void joinChannel(String accessToken, String pushUrl, String channelId, AgoraRole role) {
        if (rtcEngine == null) {
            return;
        }
        // The role is set before joining, so the channel is entered directly as broadcaster or
        // audience.
        rtcEngine.setClientRole(role.value);
        // The member id must be one that AESUtil.encrypt made with the MEMBER key; otherwise
        // decryptInt returns 0 and the join goes ahead with uid 0.
        int uid = AESUtil.decryptInt(CurrentMember.mine(context).id, AESUtil.KeyIv.MEMBER);
        rtcEngine.joinChannel(accessToken, channelId, null, uid);
        // Only the host pushes to the stream URL, and only when one was given; the false argument
        // turns transcoding off.
        if (role == AgoraRole.PRESENT && !TextUtils.isEmpty(pushUrl)) {
            rtcEngine.addPublishStreamUrl(pushUrl, false);
        }
    }

    public void changeRole(AgoraRole role) {
        if (rtcEngine != null) {
            rtcEngine.setClientRole(role.value);
        }
    }

    public void leaveChannel() {
        if (rtcEngine != null) {
            rtcEngine.leaveChannel();
        }
    }

    /**
     * 插着耳机时用耳机, 否则用扬声器
     */
    public void resetHeadSet() {
        if (rtcEngine != null) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // With no AudioManager, sound goes to the speaker; with a wired headset plugged in,
            // speakerphone is switched off.
            rtcEngine.setEnableSpeakerphone(audioManager == null || !audioManager.isWiredHeadsetOn());
        }
    }

    /**
     * 在 container 里放 uid 的视频画面; local 为本人的摄像头画面
     */
    public void setupVideo(ViewGroup container, int uid, boolean local) {
        if (rtcEngine == null || container == null) {
            return;
        }
        // Earlier views are removed first, so a second call on the same container replaces the
        // picture instead of stacking surfaces.
        container.removeAllViews();
        SurfaceView surfaceView = RtcEngine.CreateRendererView(context);
        container.addView(surfaceView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Hidden render mode fills the container and crops the overflow while keeping the aspect
        // ratio.
        VideoCanvas canvas = new VideoCanvas(surfaceView, VideoCanvas.RENDER_MODE_HIDDEN, uid);
        if (local) {
            rtcEngine.setupLocalVideo(canvas);
        } else {
            rtcEngine.setupRemoteVideo(canvas);
        }
    }
}
