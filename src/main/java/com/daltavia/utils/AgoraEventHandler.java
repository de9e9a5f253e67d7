/*
 * Base for Agora engine callbacks that writes one log line per event through Logger.writeLog,
 * under the tag given at construction. Subclasses override the events they care about, and calling
 * super keeps the log line. The network and audio quality callbacks write nothing.
 */
package com.daltavia.utils;

import com.elvavik.utils.Logger;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * 声网事件的基类: 每个事件都记一条日志, 子类按需处理
 */
public abstract class AgoraEventHandler extends IRtcEngineEventHandler {
    /**
     * Prefixes every log line, so each subclass instance can name the screen it serves.
     */
    protected final String tag;

    public AgoraEventHandler(String tag) {
        this.tag = tag;
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        Logger.writeLog(tag, "onJoinChannelSuccess :: channel = " + channel + ", uid = " + uid);
    }

    @Override
    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
        Logger.writeLog(tag, "onRejoinChannelSuccess :: channel = " + channel + ", uid = " + uid);
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        Logger.writeLog(tag, "onUserJoined :: uid = " + uid);
    }

    @Override
    public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
        Logger.writeLog(tag, "onFirstLocalVideoFrame :: " + width + "x" + height);
    }

    @Override
    public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
        Logger.writeLog(tag, "onFirstRemoteVideoFrame :: uid = " + uid);
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        Logger.writeLog(tag, "onUserOffline :: uid = " + uid + ", reason = " + reason);
    }

    @Override
    public void onClientRoleChanged(int oldRole, int newRole) {
        Logger.writeLog(tag, "onClientRoleChanged :: " + oldRole + " -> " + newRole);
    }

    @Override
    public void onError(int err) {
        Logger.writeLog(tag, "onError :: err = " + err);
    }

    @Override
    public void onRequestToken() {
        Logger.writeLog(tag, "onRequestToken");
    }

    /**
     * Quality reports are not logged here, unlike the other events; a subclass must override this
     * to receive them.
     */
    @Override
    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
    }

    @Override
    public void onAudioQuality(int uid, int quality, short delay, short lost) {
    }

    @Override
    public void onLeaveChannel(RtcStats stats) {
        // stats may be null, and then the logged duration is 0.
        Logger.writeLog(tag, "onLeaveChannel :: duration = " + (stats != null ? stats.totalDuration : 0));
    }

    @Override
    public void onConnectionInterrupted() {
        Logger.writeLog(tag, "onConnectionInterrupted");
    }

    @Override
    public void onConnectionLost() {
        Logger.writeLog(tag, "onConnectionLost");
    }
}
