package com.daltavia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltavia.fragment.VideoBaseFragment;
import com.daltavia.model.live.VideoRoom;
import com.daltavia.model.live.custom.VideoRoomMsg;
import com.daltavia.view.LiveVideoTimerView;
import com.elvavik.network.TestServer;
import com.elvavik.view.CustomDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.function.BooleanSupplier;

import me.daltavia.R;
import me.daltavia.databinding.FragmentLiveVideoBinding;
import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LiveVideoRoomTest {
    /** Member ids made by AESUtil from Agora uids 2101 (presenter) and 3001 (Tao); see live_room.json. */
    private static final String PRESENTER = "c-cQR8MTA1A0mIK-GqcF6g";
    private static final String TAO = "Cmyf81T2N20aLH1WjjptVg";
    /**
     * Started fresh for each test; requests() keeps every call the activity made, which asked and
     * the query assertions search.
     */
    private StandInServer server;
    /**
     * Stays null until enter is called, which is why tearDown checks it before finishing.
     */
    private ActivityController<LiveVideoActivity2> controller;
    /**
     * The room fragment's own binding, taken only after setup so its views already exist.
     */
    private FragmentLiveVideoBinding room;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start("live_room.json");
        // Grants camera and microphone before any activity starts, so the room runs as if the user
        // had already allowed both.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /** Leaves the room as the app does on finish, so the engine is out of the channel. */
    @After
    public void tearDown() {
        // Skips finish when the test has already ended the activity itself, for example through a
        // kick-out or a confirmed exit.
        if (controller != null && !controller.get().isFinishing()) {
            controller.get().finish();
        }
        server.stop();
    }

    /**
     * Writes a minimal member JSON; for example, as("12", 0) stores
     * {"id":"12","nickname":"Me","sex":0}. commit() is synchronous, so the value is in place
     * before the test enters a room.
     */
    private static void as(String id, int sex) {
        RuntimeEnvironment.getApplication().getSharedPreferences("daltavia", Context.MODE_PRIVATE).edit()
                .putString("current_member", "{\"id\":\"" + id + "\",\"nickname\":\"Me\",\"sex\":" + sex + "}").commit();
    }

    /**
     * Polls up to 100 rounds, each advancing the main looper 100 ms of simulated time and sleeping
     * 20 ms of real time so server replies can arrive. That is at most about 10 s simulated; the
     * final assert fails the test if the condition never held.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Matches method and path exactly, with paths written without a leading slash as the server
     * records them.
     */
    private boolean asked(String method, String path) {
        return server.requests().stream().anyMatch(r -> r.method().equals(method) && r.path().equals(path));
    }

    /**
     * setup() drives the activity through create, start and resume; the cast assumes the
     * activity's fragment is a VideoBaseFragment.
     */
    private LiveVideoActivity2 enter(Intent intent) {
        controller = Robolectric.buildActivity(LiveVideoActivity2.class, intent).setup();
        room = ((VideoBaseFragment) controller.get().getFragmentInterface()).self;
        return controller.get();
    }

    /**
     * Builds a normal-room intent that carries only the room id, the same shape the lobby is
     * expected to start.
     */
    private LiveVideoActivity2 enter(String roomId) {
        VideoRoom videoRoom = new VideoRoom();
        videoRoom.room_id = roomId;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveVideoActivity2.class);
        intent.putExtra("video_room_model", "normal_video_room");
        intent.putExtra("video_room", videoRoom);
        return enter(intent);
    }

    /**
     * Returns "" when the loading overlay is hidden, so asserting "" means no loading or error
     * message is on screen.
     */
    private String loadText() {
        return room.loadLayout.getVisibility() == View.VISIBLE ? room.loadText.getText().toString() : "";
    }

    /**
     * Compares icons by the resource id the drawable was inflated from, not by pixels.
     */
    private static int drawn(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void roomTappedInTheLobbyOpensWithItsInfoAndJoinsTheChannel() throws Exception {
        as("12", 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((View) main.findViewById(R.id.main_tab_live).getParent()).performClick();
        // Runs the tab switch posted by the click before the lobby list is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup sections = main.findViewById(R.id.xrefresh_view).findViewById(R.id.recyclerView);
        // Waits for exactly one section holding one room cell, the room the fixture lists.
        waitFor(() -> sections.getChildCount() == 1 && ((ViewGroup) sections.getChildAt(0).findViewById(R.id.gridview)).getChildCount() == 1);
        ((ViewGroup) sections.getChildAt(0).findViewById(R.id.gridview)).getChildAt(0).findViewById(R.id.layout).performClick();

        // Opens the room with the very intent the lobby started, so its extras come from the tap
        // and not from enter(String).
        enter(shadowOf(main).getNextStartedActivity());
        // A visible network indicator on the presenter view is used throughout as the sign that
        // the room has finished joining.
        waitFor(() -> room.presenterView.binding.txtNetwork.getVisibility() == View.VISIBLE);
        assertTrue(server.requests().stream().anyMatch(r -> r.path().equals("v2/video_rooms/101.json")
                && r.query().contains("member_id=12") && r.query().contains("status=0")));
        assertEquals("", loadText());
        assertEquals("红娘小美", room.presenterView.binding.matchmakerInfo.matchmakerNickname.getText().toString());
        assertEquals("Mei", room.femaleView.binding.bottomNickname.getText().toString());
        assertEquals("26岁 | 杭州", room.femaleView.binding.bottomBaseInfo.getText().toString());
        // An empty male seat shows its background image.
        assertEquals(View.VISIBLE, room.maleView.binding.bgImg.getVisibility());
        assertTrue(asked("GET", "v2/video_rooms/101/free_chat.json"));
    }

    @Test
    public void roomInfoErrorIsShownInTheRoom() throws Exception {
        as("12", 0);
        enter("103");
        // The error text joins a fixed prefix and the server's reason with a newline.
        waitFor(() -> loadText().equals("直播间初始化错误\n房间已关闭"));
        assertEquals(View.GONE, room.progressBar.getVisibility());
    }

    @Test
    public void chatRoomThatCannotBeEnteredIsToldWithItsReason() throws Exception {
        as("12", 0);
        enter("104");
        waitFor(() -> loadText().equals("进入房间失败（参数错误）"));
    }

    @Test
    public void memberKickedOutOfTheChatRoomIsSentOut() throws Exception {
        as("12", 0);
        HashSet<String> kicked = new HashSet<>();
        kicked.add("cr101");
        // Marks chat room cr101 as one the member was kicked from; room 101 is expected to open
        // this chat room and then finish.
        RuntimeEnvironment.getApplication().getSharedPreferences("daltavia", Context.MODE_PRIVATE).edit().putStringSet("kickout_chat_rooms", kicked).commit();
        LiveVideoActivity2 activity = enter("101");
        waitFor(activity::isFinishing);
        assertEquals("你已被管理员踢出房间", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void guestOnStageShowsOwnVideoOnceTheFirstFrameComesAndIsFreeOfCharge() throws Exception {
        as(TAO, 0);
        enter("101");
        waitFor(() -> "本次视频连线免费".equals(ShadowToast.getTextOfLatestToast()));
        // Own video counts as shown once a single video view is attached and the loading text has
        // gone.
        waitFor(() -> room.maleView.binding.videoLayout.getChildCount() == 1
                && room.maleView.binding.textLoadingView.getVisibility() == View.GONE);
        assertEquals("Tao", room.maleView.binding.bottomNickname.getText().toString());
        // A guest on stage gets no hang-up button; the presenter test below shows it on the same
        // seat.
        assertEquals(View.GONE, room.maleView.binding.hangUpVideoBtn.getVisibility());
    }

    @Test
    public void acceptedInviteRaisesTheViewerToTheStage() throws Exception {
        as(TAO, 0);
        enter("102");
        waitFor(() -> room.presenterView.binding.txtNetwork.getVisibility() == View.VISIBLE);
        VideoRoomMsg msg = new VideoRoomMsg();
        // Reuses the fragment's current room so the invite refers to the room already open.
        msg.videoRoom = ((VideoBaseFragment) controller.get().getFragmentInterface()).getVideoRoom();
        msg.videoInviteMsg = new VideoRoomMsg.VideoInviteMsg();
        msg.videoInviteMsg.ids = new HashMap<>();
        // Maps invite id 52 to Tao, which the accept request is expected to echo back as
        // video_invite_id=52.
        msg.videoInviteMsg.ids.put("52", TAO);
        // newIntent delivers the invite as it would reach a running activity, which raises the
        // accept dialog.
        controller.newIntent(new Intent("video_invite").putExtra("videoRoomMsg", msg));
        ((CustomDialog) ShadowDialog.getLatestDialog()).btnPositive.performClick();

        waitFor(() -> ShadowToast.showedToast("视频已连接，快聊聊吧") && ShadowToast.showedToast("本次视频连线免费"));
        assertTrue(server.requests().stream().anyMatch(r -> r.path().equals("v2/video_rooms/invite_after.json")
                && r.query().contains("video_invite_id=52") && r.query().contains("status=1")));
        assertEquals(View.VISIBLE, ((LiveVideoTimerView) room.getRoot().findViewById(R.id.liveVideoTimerView)).binding.hangUpLayout.getVisibility());
    }

    @Test
    public void presenterTurnsAGuestsMicOffAndHangsTheOtherUp() throws Exception {
        as(PRESENTER, 1);
        enter("101");
        waitFor(() -> room.maleView.binding.hangUpVideoBtn.getVisibility() == View.VISIBLE);
        // The mic icon starts in the on state before the presenter taps it.
        assertEquals(R.drawable.daltavia_icon_audio_on_white, drawn(room.femaleView.binding.micImg));

        room.femaleView.binding.micImg.performClick();
        waitFor(() -> drawn(room.femaleView.binding.micImg) == R.drawable.daltavia_icon_audio_off_white);
        // type=0 is what this request carries when a mic is turned off.
        assertTrue(server.requests().stream().anyMatch(r -> r.path().equals("v2/video_rooms/101/switch.json")
                && r.query().contains("member_id=" + PRESENTER) && r.query().contains("type=0")));

        room.maleView.binding.hangUpVideoBtn.performClick();
        waitFor(() -> room.maleView.binding.bottomLayout.getVisibility() == View.GONE);
        assertTrue(server.requests().stream().anyMatch(r -> r.path().equals("v2/video_rooms/101/hang_up.json")
                && r.query().contains("target_id=" + TAO)));
        // With Tao hung up, the male seat returns to its waiting text and hides its bottom bar.
        assertEquals("等待男嘉宾", room.maleView.binding.middleText.getText().toString());
    }

    @Test
    public void viewerLeavesAfterConfirmingAndTheRoomIsToldSo() throws Exception {
        as("12", 0);
        LiveVideoActivity2 activity = enter("101");
        waitFor(() -> room.presenterView.binding.txtNetwork.getVisibility() == View.VISIBLE);
        // Back asks for confirmation instead of finishing at once.
        activity.onBackPressed();
        CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定要退出房间吗？", dialog.textContent.getText().toString());
        assertEquals("确定", dialog.btnPositive.getText().toString());
        dialog.btnPositive.performClick();

        // Finishing happens on the click, while the leave request and the indicator reset arrive
        // later, hence the waits.
        assertTrue(activity.isFinishing());
        waitFor(() -> asked("POST", "v2/video_rooms/101/leave.json"));
        waitFor(() -> room.presenterView.binding.txtNetwork.getVisibility() == View.GONE);
    }

    @Test
    public void manOnStageWhoExitsIsHungUpFirst() throws Exception {
        as(TAO, 0);
        LiveVideoActivity2 activity = enter("101");
        waitFor(() -> room.maleView.binding.videoLayout.getChildCount() == 1);
        activity.onBackPressed();
        ((CustomDialog) ShadowDialog.getLatestDialog()).btnPositive.performClick();

        // A guest on stage sends hang_up, with the presenter as member_id and Tao as target_id, as
        // well as leave.
        waitFor(() -> asked("POST", "v2/video_rooms/101/hang_up.json") && asked("POST", "v2/video_rooms/101/leave.json"));
        assertTrue(server.requests().stream().anyMatch(r -> r.path().equals("v2/video_rooms/101/hang_up.json")
                && r.query().contains("member_id=" + PRESENTER) && r.query().contains("target_id=" + TAO)));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void waitingTextStaysTenSecondsAfterTheLatestInvite() throws Exception {
        as("12", 0);
        enter("101");
        waitFor(() -> room.presenterView.binding.txtNetwork.getVisibility() == View.VISIBLE);
        // The first invite text shows at 0 s and the second at 6 s restarts the timer. At 12 s it
        // is 6 s since the latest show, so the text stays; at 17 s it is 11 s, past the 10 s
        // limit, so it is gone.
        room.maleView.showInviteText();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        room.maleView.showInviteText();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(View.VISIBLE, room.maleView.binding.waitInviteText.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.GONE, room.maleView.binding.waitInviteText.getVisibility());
    }
}
