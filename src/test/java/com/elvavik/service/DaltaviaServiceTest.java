package com.elvavik.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.daltavia.activity.GuideActivity;
import com.daltavia.activity.LiveVideoCallActivity;
import com.daltavia.model.live.custom.CustomMsg;
import com.daltavia.model.live.custom.CustomMsgType;
import com.daltavia.model.live.custom.VideoRoomMsg;
import com.daltavia.utils.LogUploader;
import com.elvavik.SplashActivity;
import com.elvavik.network.MiApi;
import com.elvavik.network.TestServer;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.phoenixframework.channels.Socket;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/**
 * DaltaviaService as the app starts it: the configuration fetch, the chat socket, and the IM
 * custom messages it acts on. Member 12 is signed in.
 */
@RunWith(RobolectricTestRunner.class)
public class DaltaviaServiceTest {
    private StandInServer server;
    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("daltavia", Context.MODE_PRIVATE);
        // The member id is set both in prefs and on the static MiApi.memberid. The requests
        // checked below carry user_id=12 and member_id=12.
        prefs.edit().putString("current_member", "{\"id\":\"12\",\"sex\":0}").commit();
        MiApi.memberid = "12";
    }

    @After
    public void tearDown() {
        // Every test must call startService first, because this stops the server unconditionally.
        server.stop();
    }

    /** Runs the service the app started at its start, as Android would. */
    private DaltaviaService startService(String data) throws Exception {
        // The server has to be up first. The app's service start is then read back and must be the
        // first one queued, or the class name check fails.
        server = TestServer.start(data);
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(DaltaviaService.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildService(DaltaviaService.class, intent).create().startCommand(0, 1).get();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 250 rounds of 100 ms looper time and 20 ms real sleep, about 25 s of looper time,
        // for slower work such as zipping and uploading logs.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * IM custom messages arrive in one batch, as the IM SDK hands them to the registered observer
     * (null: one whose attachment failed to parse).
     */
    @SuppressWarnings("unchecked")
    private static void receive(DaltaviaService service, final CustomMsg... customMsgs) throws Exception {
        // Reaches the private observer field by this exact name, the one the service registers
        // with the IM SDK.
        Field field = DaltaviaService.class.getDeclaredField("imMessageObserver");
        field.setAccessible(true);
        List<IMMessage> batch = new ArrayList<>();
        for (final CustomMsg customMsg : customMsgs) {
            // Every message is custom-typed and carries its CustomMsg, which may be null, as the
            // attachment.
            batch.add(new IMMessage() {
                public MsgTypeEnum getMsgType() {
                    return MsgTypeEnum.custom;
                }

                public MsgAttachment getAttachment() {
                    return customMsg;
                }
            });
        }
        ((Observer<List<IMMessage>>) field.get(service)).onEvent(batch);
    }

    @Test
    public void startStoresConfigurationThatSendsSplashToGuideAndOpensChatSocket() throws Exception {
        startService("service.json");
        waitFor(() -> prefs.contains("configuration"));
        // Opening the chat socket shows up as a request to socket/websocket with query user_id=12.
        assertTrue(server.requests().stream().anyMatch(r -> r.path().equals("socket/websocket") && "user_id=12".equals(r.query())));

        // The splash gets every permission it asks for, so it moves on instead of prompting. The 3
        // s idle lets it do so before the started activity is read.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(GuideActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /** The chat socket as the Phoenix client has it: not connected until the server has answered. */
    @Implements(Socket.class)
    public static class ConnectingSocket {
        @Implementation
        public boolean isConnected() {
            return false;
        }
    }

    @Test
    @Config(shadows = ConnectingSocket.class, instrumentedPackages = "org.phoenixframework.channels")
    public void socketStillConnectingIsOpenedOnce() throws Exception {
        startService("service.json");
        waitFor(() -> prefs.contains("configuration"));
        assertEquals(1, server.requests().stream().filter(r -> r.path().equals("socket/websocket")).count());
    }

    @Test
    public void failedConfigurationRequestKeepsStoredOne() throws Exception {
        // The stored configuration must survive a failed request to errors.json unchanged.
        prefs.edit().putString("configuration", "{\"join_team_rose\":9}").commit();
        startService("errors.json");
        waitFor(() -> server.requests().stream().anyMatch(r -> r.path().equals("v1/configurations.json")));
        // One more second of looper time, so a late overwrite would be seen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("{\"join_team_rose\":9}", prefs.getString("configuration", ""));
    }

    @Test
    public void uploadLogMessageUploadsZip() throws Exception {
        DaltaviaService service = startService("service.json");
        LogUploader.getInstance().mkdirs("");
        receive(service, new CustomMsg(CustomMsgType.CM_UPLOAD_LOG));
        waitFor(() -> server.requests().stream().anyMatch(r -> r.path().equals("v2/crash_reports/upload_log.json")
                && "member_id=12".equals(r.query()) && r.body().contains("filename=\"upload.zip\"")));
    }

    /**
     * The first five invites must each be ignored, for a different reason: sex 1, another member
     * (13), sent 61 s ago, invites switched off, and the city-channel flag set.
     */
    @Test
    public void videoInviteRingsOnlyForMeInTimeUnmutedAndWhereTipsShow() throws Exception {
        DaltaviaService service = startService("service.json");
        receive(service, invite(1, "12", 0));
        receive(service, invite(0, "13", 0));
        receive(service, invite(0, "12", 61));
        prefs.edit().putBoolean("close_video_invite", true).commit();
        receive(service, invite(0, "12", 0));
        prefs.edit().putBoolean("close_video_invite", false).putBoolean("is_city_channel_blackv10", true).commit();
        receive(service, invite(0, "12", 0));
        // None of the five ignored invites starts an activity.
        assertNull(shadowOf(app).getNextStartedActivity());

        prefs.edit().putBoolean("is_city_channel_blackv10", false).commit();
        CustomMsg invite = invite(0, "12", 0);
        receive(service, invite);
        Intent ring = shadowOf(app).getNextStartedActivity();
        assertEquals(LiveVideoCallActivity.class.getName(), ring.getComponent().getClassName());
        assertEquals("video_invite", ring.getAction());
        // The ringing activity gets the invite's member ids unchanged.
        assertEquals(invite.videoRoomMsg.videoInviteMsg.ids, ((VideoRoomMsg) ring.getSerializableExtra("videoRoomMsg")).videoInviteMsg.ids);

        // Behind a custom message that failed to parse, in the same batch.
        receive(service, null, invite(0, "12", 0));
        assertEquals(LiveVideoCallActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The timestamp is in seconds. For example, secondsAgo 61 gives now/1000 - 61, which the test
     * expects to be too old, while 0 rings. The ids map is copied into a HashMap so it can be
     * changed.
     */
    private static CustomMsg invite(int sex, String memberId, int secondsAgo) {
        CustomMsg msg = new CustomMsg(CustomMsgType.CM_VIDEO_INVITE);
        msg.videoRoomMsg = new VideoRoomMsg();
        msg.videoRoomMsg.videoInviteMsg = new VideoRoomMsg.VideoInviteMsg();
        msg.videoRoomMsg.videoInviteMsg.inviteSex = sex;
        msg.videoRoomMsg.videoInviteMsg.ids = new HashMap<>(Collections.singletonMap("0", memberId));
        msg.videoRoomMsg.videoInviteMsg.timestamp = System.currentTimeMillis() / 1000 - secondsAgo;
        return msg;
    }
}
