/*
 * Drives the app's broadcast receivers through Robolectric and checks their effects on open
 * screens and on a local HTTP server that each test starts from its own JSON data file. Phone-call
 * broadcasts must close the open video room and video call and leave the RTC channel.
 * Package-added broadcasts must post an install count for the advertisement kept for that package.
 * Work done off the main thread is awaited by pumping the main looper and then scanning the
 * requests the server recorded.
 */
package com.elvavik.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.daltavia.activity.LiveActivity;
import com.daltavia.activity.LiveVideoActivity2;
import com.daltavia.activity.VideoCallActivity;
import com.daltavia.model.live.LiveMember;
import com.daltavia.model.live.Room;
import com.daltavia.model.live.VideoCall;
import com.daltavia.model.live.VideoRoom;
import com.elvavik.R;
import com.elvavik.network.TestServer;
import com.elvavik.model.Adv;
import com.elvavik.service.ApkService;
import com.elvavik.utils.AdvUtils;
import com.elvavik.view.PullDownView;
import com.elvavik.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import io.agora.rtc.RtcEngine;
import stubs.server.StandInServer;

/** The manifest's receivers, handed broadcasts as Android delivers them, and the ads whose installs they count. */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
    /** Member id made by AESUtil from Agora uid 3001 (see live_room.json). */
    private static final String ME = "Cmyf81T2N20aLH1WjjptVg";
    /**
     * Each test sets this itself, because the data file differs per test; tearDown stops it, so
     * every test must start one.
     */
    private StandInServer server;
    private Application app;

    @Before
    public void setUp() {
        // The logged-in member is stored both as JSON and as a bare user id; commit writes
        // synchronously, so activities built later in the test already see it.
        app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("daltavia", Context.MODE_PRIVATE).edit().putString("current_member", "{\"id\":\"" + ME + "\",\"sex\":0}")
                .putString("user_id", ME).commit();
        // Camera and audio are granted up front for the video room and video call activities the
        // tests open.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls at most 100 times, each time advancing the main looper's clock by 100 ms and sleeping
     * 20 ms of real time so background HTTP threads can finish; after about 10 s of looper time
     * the final assert fails the test.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Matches a POST whose path equals this one exactly and whose body contains the fragment; a
     * null fragment accepts any body.
     */
    private boolean asked(String path, String body) {
        return server.requests().stream().anyMatch(r -> r.method().equals("POST") && r.path().equals(path)
                && (body == null || r.body().contains(body)));
    }

    private void broadcast(Intent intent) {
        app.sendBroadcast(intent);
        // Idling after the send runs the receiver's onReceive and anything it posts to the main
        // looper before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Robolectric's manifest receivers match actions only, so a package broadcast goes to the receiver the manifest registers for it. */
    private void packageBroadcast(Intent intent) {
        for (BroadcastReceiver receiver : shadowOf(app).getReceiversForIntent(intent)) {
            // onReceive is called directly on the test thread without idling the looper, so any
            // asynchronous work it starts still needs waitFor.
            receiver.onReceive(app, intent);
        }
    }

    /**
     * Reads the static engine field of RtcEngine and then that object's channel field, giving the
     * joined channel name or null when none is set; reflection failures become an AssertionError,
     * so the helper needs no throws clause.
     */
    private static Object channel() {
        try {
            Field engine = RtcEngine.class.getDeclaredField("engine");
            Field channel = RtcEngine.class.getDeclaredField("channel");
            engine.setAccessible(true);
            channel.setAccessible(true);
            return channel.get(engine.get(null));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Room id 101 is what makes the video room join channel "ch101", which the second test waits
     * for.
     */
    private LiveVideoActivity2 room() {
        VideoRoom videoRoom = new VideoRoom();
        videoRoom.room_id = "101";
        Intent intent = new Intent(app, LiveVideoActivity2.class).putExtra("video_room_model", "normal_video_room").putExtra("video_room", videoRoom);
        return Robolectric.buildActivity(LiveVideoActivity2.class, intent).setup().get();
    }

    @Test
    public void outgoingCallLeavesTheRoomAndHangsUpTheVideoCall() throws Exception {
        server = TestServer.start("live_room.json");
        LiveVideoActivity2 room = room();
        VideoCall videoCall = new VideoCall();
        videoCall.call_id = "c1";
        videoCall.caller = new LiveMember();
        videoCall.caller.member_id = "15";
        VideoCallActivity call = Robolectric.buildActivity(VideoCallActivity.class, new Intent(app, VideoCallActivity.class).putExtra("videoCall", videoCall)).setup().get();

        // Both activities must be finishing right after the idle, while the hang-up POST for call
        // c1 is made in the background and so is awaited.
        broadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "10086"));
        assertTrue(room.isFinishing());
        assertTrue(call.isFinishing());
        waitFor(() -> asked("v2/video_calls/c1/hung_up.json", null));
    }

    @Test
    public void callPickedUpStopsTheAudioLiveAndTheRoom() throws Exception {
        server = TestServer.start("live_room.json");
        LiveVideoActivity2 room = room();
        // The video room joins its channel asynchronously; only after "ch101" is joined is the
        // audio live opened, and it moves the single engine to "r1".
        waitFor(() -> "ch101".equals(channel()));
        Room audio = new Room();
        audio.room_id = "r1";
        LiveActivity live = Robolectric.buildActivity(LiveActivity.class, new Intent(app, LiveActivity.class).putExtra("room", audio)).setup().get();
        assertEquals("r1", channel());

        // The broadcast below carries no state extra, so the off-hook state is set on the
        // TelephonyManager shadow first.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        broadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        // Going off-hook clears the channel and finishes the video room but leaves the audio live
        // open.
        assertNull(channel());
        assertTrue(room.isFinishing());
        assertFalse(live.isFinishing());
    }

    @Test
    public void installOfAnAdvertisedAppIsCounted() throws Exception {
        server = TestServer.start("receivers.json");
        // This fetch stores the advertisements locally; the game package must end up with exactly
        // one.
        AdvUtils.getNoneInstalledAdvs(app);
        waitFor(() -> AdvUtils.getAdvsBy(app, "com.example.game").size() == 1);

        packageBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")));
        waitFor(() -> asked("v1/advertisements/7/count", "\"action\":\"install\""));
        // The member id in the count body comes from the preferences written in setUp.
        assertTrue(asked("v1/advertisements/7/count", "\"member_id\":\"" + ME + "\""));

        // two ads for one package: only the one whose app was last fetched (ApkService) gets the install
        Adv shop = AdvUtils.getAdvsBy(app, "com.example.shop").get(1);
        // get(1) is the second of the two shop ads; the asserts below show that it is id 9 and
        // that the other is id 8. Running the download action opens the market page for its
        // package.
        Robolectric.buildService(ApkService.class, new Intent(app, ApkService.class).setAction("action_download_apk").putExtra("ADV", shop)).create().startCommand(0, 1);
        assertEquals("market://details?id=com.example.shop", shadowOf(app).getNextStartedActivity().getDataString());
        packageBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.shop")));
        waitFor(() -> asked("v1/advertisements/9/count", null));
        assertFalse(asked("v1/advertisements/8/count", null));
    }

    @Test
    public void updateOfAnAdvertisedAppIsNoInstall() throws Exception {
        server = TestServer.start("receivers.json");
        AdvUtils.getNoneInstalledAdvs(app);
        waitFor(() -> AdvUtils.getAdvsBy(app, "com.example.game").size() == 1);

        // An update (EXTRA_REPLACING true) is sent before a plain install; the single count
        // request checked below shows the update posted nothing.
        packageBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")).putExtra(Intent.EXTRA_REPLACING, true));
        packageBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")));
        waitFor(() -> asked("v1/advertisements/7/count", "\"action\":\"install\""));
        // A 300 ms pause lets a late request from either broadcast arrive; the count includes
        // every request to the path, whatever its method or action.
        Thread.sleep(300);
        assertEquals(1, server.requests().stream().filter(r -> r.path().equals("v1/advertisements/7/count")).count());
    }

    // Row 3 of the older fate list
    @Test
    public void fateListRowThreeShowsACountedAdThatOpensItsStorePage() throws Exception {
        // The list is complete once it has 6 items, counting any headers and footers, as
        // receivers.json supplies them.
        server = TestServer.start("receivers.json");
        WXEntryActivity host = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        ListView list = ((PullDownView) host.findViewById(R.id.mi_pullDownView)).getListView();
        waitFor(() -> list.getCount() == 6);
        list.setSelection(4); // down to row 3, whose first bind fetches the ads and keeps them
        // Position 4 maps to a child index by subtracting the first visible position, and it is
        // looked up on every call because ListView recycles its child views.
        Supplier<View> row3 = () -> list.getChildAt(4 - list.getFirstVisiblePosition());
        waitFor(() -> !AdvUtils.getAdvsBy(app, "com.example.game").isEmpty());
        // Before the next bind, row 3 still shows a member with the VIP logo.
        assertTrue(row3.get().findViewById(R.id.vip_logo).isShown());

        // the next bind (加载更多) shows a kept ad in place of the row's first member
        ((ViewGroup) list.getChildAt(list.getChildCount() - 1)).getChildAt(0).performClick();
        // After the next bind the first slot holds an ad, so the VIP logo hides.
        waitFor(() -> !row3.get().findViewById(R.id.vip_logo).isShown());
        // Earlier started services are cleared, so the next one popped is the one the ad tap
        // starts.
        shadowOf(app).clearStartedServices();
        row3.get().findViewById(R.id.vip_m0).performClick();
        Intent download = shadowOf(app).getNextStartedService();
        Adv adv = (Adv) download.getSerializableExtra("ADV");
        assertEquals("1.0", adv.version);
        // Tapping the ad also posts a "show" count for its id.
        waitFor(() -> asked("v1/advertisements/" + adv.id + "/count", "\"action\":\"show\""));
        // Running the download intent opens the store page for the ad's own package.
        Robolectric.buildService(ApkService.class, download).create().startCommand(0, 1);
        assertEquals("market://details?id=" + adv.package_name, shadowOf(app).getNextStartedActivity().getDataString());
    }
}
