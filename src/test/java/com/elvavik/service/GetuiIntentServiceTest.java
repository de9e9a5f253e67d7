/*
 * Calls GetuiIntentService's push-SDK callbacks directly under Robolectric, with a local HTTP
 * server started from service.json. A client id is stored and uploaded once, and an empty one is
 * ignored. Pass-through payloads are JSON whose "type" picks the handling: "msg" is saved to the
 * Msg table and notified, "follow" raises today's follower count and notifies, "hint" is posted on
 * the app bus only when it is recent. Notifications are checked by running the PushNotifyService
 * intents the app started and then reading the NotificationManager shadow.
 */
package com.elvavik.service;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.daltavia.model.BaseModel;
import com.daltavia.model.FloatHint;
import com.daltavia.model.Msg;
import com.daltavia.utils.AppBus;
import com.elvavik.network.TestServer;
import com.elvavik.notification.utils.DateUtils;
import com.igexin.sdk.message.GTTransmitMessage;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class GetuiIntentServiceTest {
    private StandInServer server;
    private Application app;
    private SharedPreferences prefs;
    private GetuiIntentService service;

    @Before
    public void setUp() throws Exception {
        // TestServer.start runs before the service exists and clears MiApi's cached client, so
        // requests go to this server.
        server = TestServer.start("service.json");
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("daltavia", Context.MODE_PRIVATE);
        // create() runs onCreate only; the tests then call the SDK callbacks on this instance
        // themselves.
        service = Robolectric.buildService(GetuiIntentService.class).create().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The push SDK hands on a pass-through message. */
    private void push(String payload) {
        // The payload travels as UTF-8 bytes with fixed task and message ids; idling afterwards
        // runs posted work, such as bus events and service starts, before the asserts.
        service.onReceiveMessageData(service, new GTTransmitMessage("task", "msg", payload.getBytes(UTF_8)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the notify services the app started, as Android would, and gives what is shown. */
    private List<Notification> notifications() {
        Intent intent;
        // Drains the started-service queue; intents for other services are consumed and skipped.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (intent.getComponent().getClassName().equals(PushNotifyService.class.getName())) {
                // Each PushNotifyService intent gets a fresh service instance, and its start
                // command produces the notification read below.
                Robolectric.buildService(PushNotifyService.class, intent).create().startCommand(0, 1);
            }
        }
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void clientIdIsStoredAndUploadedEmptyOneIgnored() throws Exception {
        service.onReceiveClientId(service, "cid-9");
        // The upload finishes off the main thread, so this polls at most 100 times for the
        // uploaded flag.
        for (int i = 0; i < 100 && !prefs.getBoolean("getui_cid_uploaded", false); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(prefs.getBoolean("getui_cid_uploaded", false));
        // The very first request must be the device registration, with the client id in its query
        // string.
        assertTrue(server.requests().get(0).path().equals("v1/devices.json") && server.requests().get(0).query().contains("client_id=cid-9"));

        service.onReceiveClientId(service, "");
        // One second of main-looper time gives any request from the empty id a chance to appear
        // before the count is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("cid-9", prefs.getString("getui_cid", ""));
        assertEquals(1, server.requests().size());
    }

    @Test
    public void msgPushIsSavedAndNotified() {
        push("{\"type\":\"msg\",\"title\":\"Lin\",\"text\":\"你好\",\"content\":{\"conversation_id\":905,\"member_id\":\"31\",\"meta_type\":\"Text\"}}");
        // The message is stored under its conversation id, 905.
        assertEquals(1, BaseModel.find(Msg.class, "CONVERSATIONID = ? ", "905").size());
        List<Notification> shown = notifications();
        assertEquals(1, shown.size());
        assertEquals("Lin", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("你好", shown.get(0).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void followsCountForTodayAndAreNotified() {
        String follow = "{\"type\":\"follow\",\"text\":\"Jun 关注了你\",\"content\":{\"id\":3,\"member_id\":\"12\",\"follower_id\":\"31\",\"follower\":{\"id\":\"31\"}}}";
        push(follow);
        push(follow);
        // The same follow pushed twice counts twice, and the key starts with today's date, so the
        // count is per day.
        assertEquals(2, prefs.getInt(DateUtils.today() + ".follower_count", 0));
        assertEquals(2, notifications().size());
    }

    @Test
    public void hintsOlderThanFiveMinutesAreDropped() {
        final List<FloatHint> hints = new ArrayList<>();
        // Collects the FloatHint events posted on the Otto bus; the finally block unregisters it
        // so it stays off the shared bus after this test.
        Object subscriber = new Object() {
            @Subscribe
            public void onHint(FloatHint hint) {
                hints.add(hint);
            }
        };
        AppBus.getInstance().register(subscriber);
        try {
            // Timestamps are in milliseconds: a hint 6 minutes old is dropped and one 1 minute old
            // is delivered, which puts the cutoff between them.
            push("{\"type\":\"hint\",\"content\":{},\"timestamp\":" + (System.currentTimeMillis() - 6 * 60 * 1000) + "}");
            assertEquals(0, hints.size());
            push("{\"type\":\"hint\",\"content\":{},\"timestamp\":" + (System.currentTimeMillis() - 60 * 1000) + "}");
            assertEquals(1, hints.size());
        } finally {
            AppBus.getInstance().unregister(subscriber);
        }
        // Neither hint starts a notification.
        assertEquals(0, notifications().size());
    }
}
