/*
 * Exercises incoming one-to-one video calls: setUp stores the receiving member, grants camera and
 * microphone, starts the server from video_call.json and builds DaltaviaService from the service
 * intent the application started. receive pushes a VIDEO_CALL custom message into the service's
 * private IM observer, after which the service starts VideoRingActivity; accepting the ring starts
 * VideoCallActivity. The test rebuilds each of these activities from the intent that was started.
 * WAITING, BUSY, CANCEL and HANG_UP messages with chosen call ids, ages and receivers check which
 * messages ring and which close a screen. The last test drives VideoCallInModule's sound player
 * directly under a shifted time zone.
 */
package com.daltavia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.TextView;

import com.daltavia.activity.module.VideoCallInModule;
import com.daltavia.interfaces.VideoCallMode;
import com.daltavia.model.live.LiveMember;
import com.daltavia.model.live.VideoCall;
import com.daltavia.model.live.custom.CustomMsg;
import com.daltavia.model.live.custom.CustomMsgType;
import com.elvavik.network.TestServer;
import com.elvavik.service.DaltaviaService;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import me.daltavia.R;
import stubs.server.StandInServer;

/** Incoming 1:1 video calls: IM messages ring, the ring screen answers, the call screen joins and ends. */
@RunWith(RobolectricTestRunner.class)
public class VideoCallTest {
    /** Member id made by AESUtil from Agora uid 3001 (see live_room.json); the caller is member 15. */
    static final String ME = "Cmyf81T2N20aLH1WjjptVg";
    private StandInServer server;
    private Application app;
    private DaltaviaService service;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Stored before the service is built; the tests expect calls whose receiver is ME to ring,
        // and a call for member 20 not to.
        app.getSharedPreferences("daltavia", Context.MODE_PRIVATE).edit().putString("current_member", "{\"id\":\"" + ME + "\",\"sex\":0}").commit();
        // Granted up front so permission checks on the ring and call screens pass without a
        // prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // Robolectric's player knows no sound files: it gets a one-second sound for each ring
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        server = TestServer.start("video_call.json");
        // The application has already started DaltaviaService, so the test takes that intent and
        // drives the service lifecycle by hand through create and startCommand.
        Intent intent = shadowOf(app).getNextStartedService();
        service = Robolectric.buildService(DaltaviaService.class, intent).create().startCommand(0, 1).get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** An IM custom message arrives, as the IM SDK hands it to the service's observer. */
    @SuppressWarnings("unchecked")
    static void receive(DaltaviaService service, final CustomMsg customMsg) throws Exception {
        // imMessageObserver is private, so reflection reaches it; calling onEvent directly runs
        // the service's handling on the test thread, which is why some tests assert right after
        // receive without waiting.
        Field field = DaltaviaService.class.getDeclaredField("imMessageObserver");
        field.setAccessible(true);
        ((Observer<List<IMMessage>>) field.get(service)).onEvent(Collections.singletonList(new IMMessage() {
            public MsgTypeEnum getMsgType() {
                return MsgTypeEnum.custom;
            }

            public MsgAttachment getAttachment() {
                return customMsg;
            }
        }));
    }

    /**
     * Package-visible and static so VideoInviteTest can import it; up to 100 rounds of 100 ms
     * looper time plus 20 ms real sleep, then the final assert.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Builds a call message from member 15, Mei, to ME; the timestamp is in epoch seconds, so
     * secondsAgo 61 dates the message 61 s before the current second.
     */
    private static CustomMsg call(String id, VideoCall.Status status, int secondsAgo, String account) {
        CustomMsg msg = new CustomMsg(CustomMsgType.VIDEO_CALL);
        msg.account = account;
        msg.videoCall = new VideoCall();
        msg.videoCall.call_id = id;
        msg.videoCall.status = status;
        msg.videoCall.timestamp = System.currentTimeMillis() / 1000 - secondsAgo;
        msg.videoCall.caller = member("15", "Mei");
        msg.videoCall.receiver = member(ME, "Me");
        msg.videoCall.relation = "互相喜欢";
        return msg;
    }

    private static LiveMember member(String id, String nickname) {
        LiveMember member = new LiveMember();
        member.member_id = id;
        member.nickname = nickname;
        return member;
    }

    /**
     * Delivers a fresh WAITING call from account 15, checks that the service started
     * VideoRingActivity, and builds that activity from the same intent.
     */
    private VideoRingActivity ring(String callId) throws Exception {
        receive(service, call(callId, VideoCall.Status.WAITING, 0, "15"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoRingActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(VideoRingActivity.class, intent).setup().get();
    }

    private boolean asked(String method, String path, String query) {
        // Unlike the store test's helper, the query must equal the recorded query exactly, so
        // parameter order matters: "member_id=...&type=1" matches, but not the reverse order.
        return server.requests().stream().anyMatch(r -> r.method().equals(method) && r.path().equals(path) && query.equals(r.query()));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void incomingCallRingsAcceptJoinsAndOtherSideHangUpEndsIt() throws Exception {
        VideoRingActivity ring = ring("c1");
        // The ring screen is opened in RECEIVE_CALL mode and shows the caller's nickname and the
        // relation text.
        assertEquals(VideoCallMode.RECEIVE_CALL, ring.getIntent().getSerializableExtra("videoCallMode"));
        assertEquals("Mei", text(ring, R.id.video_ring_nickname));
        assertEquals("用户关系: 互相喜欢", text(ring, R.id.daltavia_video_spend));

        ring.findViewById(R.id.daltavia_video_accept).performClick();
        // Waits until the ring finishes; by then the operation request with type=1 has been
        // recorded, and VideoCallActivity is the next started activity.
        waitFor(ring::isFinishing);
        assertTrue(asked("POST", "v2/video_calls/c1/operation.json", "member_id=" + ME + "&type=1"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoCallActivity.class.getName(), intent.getComponent().getClassName());

        VideoCallActivity call = Robolectric.buildActivity(VideoCallActivity.class, intent).setup().get();
        assertEquals("Mei", text(call, R.id.video_call_nickname));
        // The call screen posts connect.json and fetches call c1; the status text is checked only
        // after both requests.
        waitFor(() -> asked("POST", "v2/video_calls/c1/connect.json", "member_id=" + ME));
        assertTrue(asked("GET", "v2/video_calls/c1.json", "member_id=" + ME));
        assertEquals("已接通", text(call, R.id.video_call_status));

        // A HANG_UP for the same call id finishes the call screen at once, with no waiting, and
        // shows the hang-up toast.
        receive(service, call("c1", VideoCall.Status.HANG_UP, 0, "15"));
        assertTrue(call.isFinishing());
        assertEquals("对方已挂断视频通话", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onlyMyFreshCallRingsAndTheCallerEndsTheRing() throws Exception {
        // Neither of these two messages rings, because the first is 61 s old and the second is for
        // receiver 20 rather than ME, so no activity is started.
        receive(service, call("c1", VideoCall.Status.WAITING, 61, "15"));
        CustomMsg others = call("c1", VideoCall.Status.WAITING, 0, "15");
        others.videoCall.receiver = member("20", "Lin");
        receive(service, others);
        assertNull(shadowOf(app).getNextStartedActivity());

        VideoRingActivity ring = ring("c1");
        // BUSY only shows a toast. A CANCEL for another call id, c9, leaves the c1 ring open,
        // while a CANCEL for c1 finishes it.
        receive(service, call("c1", VideoCall.Status.BUSY, 0, "15"));
        assertEquals("对方正忙, 请稍后再试", ShadowToast.getTextOfLatestToast());
        receive(service, call("c9", VideoCall.Status.CANCEL, 0, "15"));
        assertFalse(ring.isFinishing());
        receive(service, call("c1", VideoCall.Status.CANCEL, 0, "15"));
        assertTrue(ring.isFinishing());
        assertEquals("对方取消了视频邀请", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refuseOrServerErrorOpensNoCall() throws Exception {
        VideoRingActivity ring = ring("c1");
        // Reject sends operation type 2 and finishes the ring.
        ring.findViewById(R.id.daltavia_video_reject).performClick();
        waitFor(ring::isFinishing);
        assertTrue(asked("POST", "v2/video_calls/c1/operation.json", "member_id=" + ME + "&type=2"));

        VideoRingActivity second = ring("c2");
        // For call c2 the test expects accept to finish the ring with a toast and start no call
        // screen, unlike c1; only the call id differs, so the outcome follows from the server's
        // answer for c2.
        second.findViewById(R.id.daltavia_video_accept).performClick();
        waitFor(second::isFinishing);
        assertEquals("对方已取消通话", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void hangUpTellsServerAndEndsCall() throws Exception {
        // The call screen is opened directly with an ACCEPT call, skipping the ring.
        Intent intent = new Intent(app, VideoCallActivity.class).putExtra("videoCall", call("c1", VideoCall.Status.ACCEPT, 0, "15").videoCall);
        VideoCallActivity call = Robolectric.buildActivity(VideoCallActivity.class, intent).setup().get();
        waitFor(() -> asked("POST", "v2/video_calls/c1/connect.json", "member_id=" + ME));
        call.findViewById(R.id.video_call_hang_up).performClick();
        // finish happens at the click itself, before hung_up.json has been recorded; the request
        // is awaited separately afterwards.
        assertTrue(call.isFinishing());
        waitFor(() -> asked("POST", "v2/video_calls/c1/hung_up.json", "member_id=" + ME));
    }

    @Test
    public void endSoundThatFinishesLeavesTheRingStartedSincePlaying() throws Exception {
        // Sounds play from 06:00 to 22:59 only: the test runs where it is noon now.
        TimeZone zone = TimeZone.getDefault();
        // The offset is 12 minus the current UTC hour, which puts the local hour at 12: at 03:00
        // UTC the offset is +9, and at 20:00 UTC it is -8. Hours 0 to 23 give offsets from +12 to
        // -11, all valid ZoneOffset values.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(12 - ZonedDateTime.now(ZoneOffset.UTC).getHour())));
        VideoCallInModule module = new VideoCallInModule(app);
        try {
            // startMusic is called with 2 and then with 1. Two seconds of looper time outlast the
            // one-second length every sound gets in setUp, so any sound that ends on its own has
            // finished before the check.
            module.startMusic(2);
            module.startMusic(1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // mediaPlayer is private; the test reads it by reflection and requires it to exist and
            // still be playing.
            Field field = VideoCallInModule.class.getDeclaredField("mediaPlayer");
            field.setAccessible(true);
            MediaPlayer ring = (MediaPlayer) field.get(module);
            assertTrue(ring != null && ring.isPlaying());
        } finally {
            // Runs even when an assertion fails, stopping the player and restoring the saved
            // default time zone so later tests see the real one.
            module.stopMusic();
            TimeZone.setDefault(zone);
        }
    }
}
