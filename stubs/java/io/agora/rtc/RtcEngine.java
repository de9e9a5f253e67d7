// Stand-in for the Agora video SDK (io.agora.rtc, not served here): the engine on a device with no
// Agora server behind it. It keeps the channel and role the app asks for and reports on the main
// thread, through the handler it was created with, what the engine reports for them: joining
// (with the uid asked for, or one it gives for uid 0), the first local video frame once a
// broadcaster with video on joins or an audience member becomes one, role changes in the channel
// and leaving. No other user is ever in the channel, so no remote user or frame is reported, and
// the renderer views draw nothing.
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;

public class RtcEngine {
    private static RtcEngine engine;
    private static int lastGivenUid = 10000;

    private IRtcEngineEventHandler handler;
    private int role = Constants.CLIENT_ROLE_AUDIENCE;
    private boolean videoEnabled;
    private String channel;
    private long joinedAt;

    private RtcEngine() {
    }

    /** As the SDK: one engine per process; creating again hands its events to the new handler. */
    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        if (engine == null) {
            engine = new RtcEngine();
        }
        engine.handler = handler;
        return engine;
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public int setChannelProfile(int profile) {
        return 0;
    }

    public int enableVideo() {
        videoEnabled = true;
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        return 0;
    }

    public int setupLocalVideo(VideoCanvas local) {
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas remote) {
        return 0;
    }

    public int addPublishStreamUrl(String url, boolean transcodingEnabled) {
        return channel == null ? -7 : 0;
    }

    public int setClientRole(final int newRole) {
        final int oldRole = role;
        role = newRole;
        if (channel != null && oldRole != newRole) {
            report(h -> h.onClientRoleChanged(oldRole, newRole));
            reportFirstLocalFrame();
        }
        return 0;
    }

    public int joinChannel(String token, final String channelName, String optionalInfo, int optionalUid) {
        channel = channelName;
        joinedAt = SystemClock.elapsedRealtime();
        final int uid = optionalUid != 0 ? optionalUid : ++lastGivenUid;
        report(h -> h.onJoinChannelSuccess(channelName, uid, elapsed()));
        reportFirstLocalFrame();
        return 0;
    }

    public int leaveChannel() {
        if (channel == null) {
            return 0;
        }
        channel = null;
        final IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        stats.totalDuration = elapsed() / 1000;
        report(h -> h.onLeaveChannel(stats));
        return 0;
    }

    private void reportFirstLocalFrame() {
        if (videoEnabled && role == Constants.CLIENT_ROLE_BROADCASTER) {
            report(h -> h.onFirstLocalVideoFrame(640, 360, elapsed()));
        }
    }

    private int elapsed() {
        return (int) (SystemClock.elapsedRealtime() - joinedAt);
    }

    /** Sends the event to the handler of the moment, on the main thread. */
    private void report(java.util.function.Consumer<IRtcEngineEventHandler> event) {
        final IRtcEngineEventHandler to = handler;
        if (to != null) {
            // Events run on the main thread here, but the Agora SDK calls the handler on a thread
            // of its own, so handler code that touches views may work here only.
            new Handler(Looper.getMainLooper()).post(() -> event.accept(to));
        }
    }
}
