/*
 * Robolectric tests for the live video room's extra features, run against a test server seeded
 * with room_extras.json. Each test writes the current member and configuration with as(), then
 * enter() starts LiveVideoActivity2 with a VideoRoom holding only a room id plus a room model
 * string. It then keeps the fragment's binding and timer view and waits until the presenter's
 * network label shows, the sign that the room loaded. Tests tap views, answer dialogs, and call
 * the video engine's callbacks through a handler reached by reflection. They check toasts, started
 * activities and the server's recorded requests with asked(). answer() changes the server's reply
 * to a request by reflection and must run before the room makes that request.
 */
package com.daltavia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltavia.fragment.VideoBaseFragment;
import com.daltavia.model.Conversation;
import com.daltavia.model.live.VideoRoom;
import com.daltavia.model.live.custom.VideoRoomMsg;
import com.daltavia.presenter.LiveVideoManager;
import com.daltavia.utils.AESUtil;
import com.daltavia.view.LiveVideoChatView;
import com.daltavia.view.LiveVideoTimerView;
import com.elvavik.MemberDetailActivity2;
import com.elvavik.network.TestServer;
import com.elvavik.view.CustomDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import io.agora.rtc.IRtcEngineEventHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import me.daltavia.R;
import me.daltavia.databinding.FragmentLiveVideoBinding;
import stubs.server.StandInServer;

/**
 * The room's own extras: applying for the stage, price hints and the on-stage timer, gifts,
 * prompts to the guests, queue invites and paying for the stage (see room_extras.json).
 */
@RunWith(RobolectricTestRunner.class)
public class LiveVideoRoomExtrasTest {
    /**
     * Member ids as the data file uses them: PRESENTER runs the rooms, TAO is the man on stage in
     * room 106 and MEI the woman on stage in room 101, as the tests below show.
     */
    private static final String PRESENTER = "c-cQR8MTA1A0mIK-GqcF6g";
    private static final String TAO = "Cmyf81T2N20aLH1WjjptVg";
    private static final String MEI = "qXKenKWcF-xcZtWRSrM-XA";
    private StandInServer server;
    /**
     * enter() overwrites this and the two fields after it, so a test that enters twice works on
     * the second room from then on.
     */
    private ActivityController<LiveVideoActivity2> controller;
    private FragmentLiveVideoBinding room;
    private LiveVideoTimerView timer;

    /**
     * Camera and microphone are granted for every test so that entering the room is not stopped at
     * a permission prompt.
     */
    @Before
    public void setUp() throws Exception {
        server = TestServer.start("room_extras.json");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        // Only the last controller is checked; a test that finished an earlier room itself before
        // re-entering has already closed it.
        if (controller != null && !controller.get().isFinishing()) {
            controller.get().finish();
        }
        server.stop();
    }

    /**
     * Both preferences are committed synchronously, so as() must run before enter() for the room
     * to see them.
     */
    private static void as(String member, String configuration) {
        RuntimeEnvironment.getApplication().getSharedPreferences("daltavia", Context.MODE_PRIVATE).edit()
                .putString("current_member", member).putString("configuration", configuration).commit();
    }

    /**
     * 100 rounds of 100 ms looper time, so about 10 s of looper time, which is what the
     * experience-card countdown test waits within.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * A null query accepts any query. Because && binds tighter than ||, a non-null query only
     * matches a request whose own query is present and contains it.
     */
    private boolean asked(String method, String path, String query) {
        return server.requests().stream().anyMatch(r -> r.method().equals(method) && r.path().equals(path)
                && (query == null || r.query() != null && r.query().contains(query)));
    }

    private LiveVideoActivity2 enter(String roomId) throws InterruptedException {
        return enter(roomId, "normal_video_room");
    }

    /**
     * The model string picks the layout: "normal_video_room" by default, or "team_video_room",
     * which moves applying and pricing into the chat bar.
     */
    private LiveVideoActivity2 enter(String roomId, String model) throws InterruptedException {
        VideoRoom videoRoom = new VideoRoom();
        videoRoom.room_id = roomId;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveVideoActivity2.class);
        intent.putExtra("video_room_model", model);
        intent.putExtra("video_room", videoRoom);
        controller = Robolectric.buildActivity(LiveVideoActivity2.class, intent).setup();
        // self is the fragment's view binding, through which the tests reach its child views.
        room = ((VideoBaseFragment) controller.get().getFragmentInterface()).self;
        timer = room.getRoot().findViewById(R.id.liveVideoTimerView);
        // The network label becomes visible only once the room data has been loaded and shown.
        waitFor(() -> room.presenterView.binding.txtNetwork.getVisibility() == View.VISIBLE);
        return controller.get();
    }

    /** From now on the stand-in server answers this request (its key in the data file) with this JSON. */
    @SuppressWarnings("unchecked")
    private void answer(String request, String json) throws Exception {
        // The server's response map is keyed by method and path, with the query added for paged
        // requests as in the active-members test; put replaces whatever the data file held for
        // that key.
        Field resources = StandInServer.class.getDeclaredField("resources");
        resources.setAccessible(true);
        ((Map<String, JsonElement>) resources.get(server)).put(request, JsonParser.parseString(json));
    }

    private String nextStarted() {
        // getNextStartedActivity takes the intent off the queue, so each started activity can be
        // read only once. A missing action_from is joined in as the text "null", which one
        // assertion expects.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName() + " " + next.getStringExtra("action_from");
    }

    @Test
    public void manAppliesToGoOnStageUnderThePrice() throws Exception {
        // Member 12 with a price of 20: the apply bar shows the per-minute cost. Applying requests
        // a place in the queue, marks the button as applied and disables it, and the queue grows
        // to two rows with this member second.
        as("{\"id\":\"12\",\"nickname\":\"Me\",\"sex\":0}", "{\"video_need_rose\":20}");
        enter("101");
        assertEquals(View.VISIBLE, timer.binding.applyLiveLayout.getVisibility());
        assertEquals("上台视频连线每分钟消耗20支玫瑰花", timer.binding.applySpendDesc.getText().toString());

        timer.binding.applyLiveBtn.performClick();
        waitFor(() -> "已申请".contentEquals(timer.binding.applyLiveBtn.getText()));
        assertFalse(timer.binding.applyLiveBtn.isEnabled());
        assertTrue(asked("GET", "v2/video_rooms/101/request.json", "member_id=12"));
        ViewGroup queue = room.presenterView.binding.videoLiveQueuingListView.findViewById(R.id.queuing_recycler_view);
        waitFor(() -> queue.getChildCount() == 2);
        assertEquals("2. Me & -", ((TextView) queue.getChildAt(1)).getText().toString());
    }

    @Test
    public void applyingWithoutEnoughRosesOpensTheRosePurchase() throws Exception {
        // Member 13 is the one the data file gives too few roses. The toast appears, the rose
        // store opens with the click_pay_video%page_live_video_room source, and the button keeps
        // its original label.
        as("{\"id\":\"13\",\"nickname\":\"Me\",\"sex\":0}", "{\"video_need_rose\":20}");
        enter("101");
        timer.binding.applyLiveBtn.performClick();
        waitFor(() -> "玫瑰花不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(ProductRosesActivity.class.getName() + " click_pay_video%page_live_video_room", nextStarted());
        assertEquals("申请上台", timer.binding.applyLiveBtn.getText().toString());
    }

    @Test
    public void rankDWomanIsPromisedTheFirstTimeRedBagWhileNotTaken() throws Exception {
        // A rank_d woman is shown the reward hint; the configured 500 appears as 5 in the text.
        // The hint is shown only after a lookup of whether this reward was already taken.
        as("{\"id\":\"22\",\"nickname\":\"Me\",\"sex\":1,\"grade\":\"rank_d\"}", "{\"blind_date_duration_reward\":500}");
        enter("101");
        waitFor(() -> "首次上台视频相亲满时长可领5元红包".equals(timer.binding.applySpendDesc.getText().toString()));
        assertTrue(asked("GET", "v2/rewards/taken.json", "category=blind_date_duration"));
    }

    @Test
    public void rankDWomanWhoTookTheRedBagIsNotPromisedItAgain() throws Exception {
        as("{\"id\":\"22\",\"nickname\":\"Me\",\"sex\":1,\"grade\":\"rank_d\"}", "{\"blind_date_duration_reward\":500}");
        // With the received flag already stored, the hint is hidden and no lookup is made at all.
        RuntimeEnvironment.getApplication().getSharedPreferences("daltavia", Context.MODE_PRIVATE).edit()
                .putBoolean("blind_date_duration_rewards_is_received", true).commit();
        enter("101");
        assertEquals(View.GONE, timer.binding.applySpendDesc.getVisibility());
        assertFalse(asked("GET", "v2/rewards/taken.json", null));
    }

    @Test
    public void rankDWomanWhomTheServerTellsSheTookTheRedBagIsNotPromisedIt() throws Exception {
        as("{\"id\":\"22\",\"nickname\":\"Me\",\"sex\":1,\"grade\":\"rank_d\"}", "{\"blind_date_duration_reward\":500}");
        // Set before entering so that the timer's first lookup already gets taken=true, which the
        // app stores as the received flag.
        answer("GET v2/rewards/taken.json", "{\"taken\":true}");
        enter("101");
        waitFor(() -> RuntimeEnvironment.getApplication().getSharedPreferences("daltavia", Context.MODE_PRIVATE).getBoolean("blind_date_duration_rewards_is_received", false));
        assertEquals(View.GONE, timer.binding.applySpendDesc.getVisibility());

        controller.get().finish();
        // The flag is removed so the team room must look it up again rather than rely on the
        // stored value.
        RuntimeEnvironment.getApplication().getSharedPreferences("daltavia", Context.MODE_PRIVATE).edit().remove("blind_date_duration_rewards_is_received").commit();
        // Lookups so far are counted first, so the wait below counts only those the team room
        // makes.
        long lookups = server.requests().stream().filter(r -> r.path().equals("v2/rewards/taken.json")).count();
        enter("101", "team_video_room");
        LiveVideoChatView chat = (LiveVideoChatView) view(R.id.liveVideoChatView);
        // the timer's and the chat bar's lookups, both answered
        waitFor(() -> server.requests().stream().filter(r -> r.path().equals("v2/rewards/taken.json")).count() >= lookups + 2);
        // A recorded request only means the server received it, so ten more 100 ms rounds let both
        // answers be applied before the chat price text is checked.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertEquals(View.GONE, chat.binding.teamLivePriceText.getVisibility());
    }

    @Test
    public void guestOnStageIsTimedAndHangsUpFromTheBar() throws Exception {
        // TAO is on stage in room 106, so the hang-up bar shows and its timer starts counting from
        // entry.
        as("{\"id\":\"" + TAO + "\",\"nickname\":\"Tao\",\"sex\":0}", "{\"video_need_rose\":20}");
        enter("106");
        assertEquals(View.VISIBLE, timer.binding.hangUpLayout.getVisibility());
        waitFor(() -> "00:01".contentEquals(timer.binding.timeText.getText()));

        timer.binding.hangUpBtn.performClick();
        waitFor(() -> timer.binding.hangUpLayout.getVisibility() == View.GONE);
        // Hanging up posts this member's own id as the target, and the bar switches back to
        // applying.
        assertTrue(asked("POST", "v2/video_rooms/106/hang_up.json", "target_id=" + TAO));
        assertEquals(View.VISIBLE, timer.binding.applyLiveLayout.getVisibility());
    }

    private View view(int id) {
        return room.getRoot().findViewById(id);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The room's handler of the engine's events, through which the tests report what the engine would. */
    private IRtcEngineEventHandler engine() throws Exception {
        Field manager = VideoBaseFragment.class.getDeclaredField("manager");
        manager.setAccessible(true);
        Field handler = LiveVideoManager.class.getDeclaredField("rtcEngineEventHandler");
        handler.setAccessible(true);
        Object liveVideoManager = manager.get(controller.get().getFragmentInterface());
        return (IRtcEngineEventHandler) handler.get(liveVideoManager);
    }

    /** The engine reports that Mei's (uid 3002) first video frame arrived, as when she is in the channel. */
    private void womansFirstFrameArrives() throws Exception {
        // The arguments are uid 3002, width 320, height 240 and elapsed time 0.
        engine().onFirstRemoteVideoFrame(3002, 320, 240, 0);
    }

    @Test
    public void expiredTokenReportedOnTheEnginesThreadRejoinsTheRoom() throws Exception {
        // The configuration is empty here; the token callback only needs a room to rejoin.
        as("{\"id\":\"12\",\"nickname\":\"Me\",\"sex\":0}", "{}");
        enter("101");
        IRtcEngineEventHandler engine = engine();
        Throwable[] thrown = new Throwable[1];
        // The callback is raised on its own thread, as the engine would raise it. Any throwable is
        // kept in the one-element array because a lambda cannot assign a local variable.
        Thread worker = new Thread(() -> {
            try {
                engine.onRequestToken();
            } catch (Throwable t) {
                thrown[0] = t;
            }
        });
        worker.start();
        worker.join();
        assertEquals(null, thrown[0]);
        // A second fetch of room 101 shows the room was rejoined, and the network label shows
        // again afterwards.
        waitFor(() -> server.requests().stream().filter(r -> r.path().equals("v2/video_rooms/101.json")).count() == 2);
        waitFor(() -> room.presenterView.binding.txtNetwork.getVisibility() == View.VISIBLE);
    }

    @Test
    public void presenterSilencesTheSpeakerTheAlertNames() throws Exception {
        as("{\"id\":\"" + PRESENTER + "\",\"nickname\":\"P\",\"sex\":1}", "{}");
        enter("101");
        // Uid 4001 reports audio; the sos alert then names it as talking while not on stage.
        // Idling delivers the report to the main thread first.
        engine().onAudioQuality(4001, 1, (short) 0, (short) 0);
        shadowOf(Looper.getMainLooper()).idle();
        room.presenterView.binding.sosView.performClick();
        CustomDialog alert = (CustomDialog) ShadowDialog.getLatestDialog();
        assertEquals("4001不在台上但仍在说话", alert.textContent.getText().toString());
        // Uid 4002 reports while the first alert is still open; confirming that alert blocks 4001,
        // not 4002.
        engine().onAudioQuality(4002, 1, (short) 0, (short) 0);
        shadowOf(Looper.getMainLooper()).idle();
        alert.btnPositive.performClick();
        waitFor(() -> asked("POST", "v2/video_rooms/101/block_user.json", null));
        // The expected target id is built with the same encryption call and MEMBER key the app
        // uses, rather than written out.
        assertTrue(asked("POST", "v2/video_rooms/101/block_user.json", "target_id=" + AESUtil.encrypt(4001, AESUtil.KeyIv.MEMBER)));

        room.presenterView.binding.sosView.performClick();
        // The next alert names 4002, the speaker that was still waiting.
        assertEquals("4002不在台上但仍在说话", ((CustomDialog) ShadowDialog.getLatestDialog()).textContent.getText().toString());
    }

    @Test
    public void viewerSendsAGiftFromThePanelToTheGuestTapped() throws Exception {
        as("{\"id\":\"12\",\"nickname\":\"Me\",\"sex\":0}", "{\"video_need_rose\":20}");
        enter("101");
        // The female guest's gift button opens the panel with that guest as the receiver. Each
        // panel child shows a gift's name and rose price on two lines.
        room.femaleView.binding.sendGiftBtn.performClick();
        assertEquals(View.VISIBLE, room.giftSendAndEffectView.getVisibility());
        ViewGroup panel = (ViewGroup) room.giftSendAndEffectView.getChildAt(0);
        assertEquals("钻戒\n99支玫瑰", ((TextView) panel.getChildAt(1)).getText().toString());

        panel.getChildAt(0).performClick();
        waitFor(() -> "已送出玫瑰".equals(toast()));
        // Gift 1, count 1, goes to MEI, the woman tapped, and the panel closes after success.
        assertTrue(asked("POST", "v2/video_rooms/101/give_gifts.json", "target_id=" + MEI + "&gift_id=1&count=1"));
        assertEquals(View.GONE, room.giftSendAndEffectView.getVisibility());
    }

    @Test
    public void giftCostingMoreRosesThanLeftOffersToBuyRoses() throws Exception {
        as("{\"id\":\"12\",\"nickname\":\"Me\",\"sex\":0}", "{\"video_need_rose\":20}");
        enter("101");
        // Opened from the presenter's button, the second gift at 99 roses costs more than member
        // 12 has, so the server's answer leads to the recharge dialog.
        room.presenterView.binding.sendGiftBtn.performClick();
        ((ViewGroup) room.giftSendAndEffectView.getChildAt(0)).getChildAt(1).performClick();
        waitFor(() -> "玫瑰花不足，充值后继续视频".equals(((CustomDialog) ShadowDialog.getLatestDialog()).textContent.getText().toString()));
        ((CustomDialog) ShadowDialog.getLatestDialog()).btnPositive.performClick();
        assertEquals(ProductRosesActivity.class.getName() + " click_buy_rose%page_live_video_room", nextStarted());
    }

    @Test
    public void presenterPromptsTheManToSendTheWomanAGift() throws Exception {
        as("{\"id\":\"" + PRESENTER + "\",\"nickname\":\"P\",\"sex\":1}", "{}");
        // Room 106 has a woman on stage and invite 51, so the prompt is posted for that invite.
        enter("106");
        view(R.id.promptSendGiftBtn).performClick();
        waitFor(() -> "已提醒男嘉宾送礼".equals(toast()));
        assertTrue(asked("POST", "v2/video_rooms/ask_gift.json", "video_invite_id=51"));
    }

    @Test
    public void promptWithNoWomanOnStageIsRefusedWithoutAsking() throws Exception {
        as("{\"id\":\"" + PRESENTER + "\",\"nickname\":\"P\",\"sex\":1}", "{}");
        // Room 107 has no woman on stage, so the toast shows at once and nothing is posted.
        enter("107");
        view(R.id.promptSendGiftBtn).performClick();
        assertEquals("台上无女嘉宾", toast());
        assertFalse(asked("POST", "v2/video_rooms/ask_gift.json", null));
    }

    @Test
    public void presenterLetsTheWomanOnStageChooseTheMen() throws Exception {
        as("{\"id\":\"" + PRESENTER + "\",\"nickname\":\"P\",\"sex\":1}", "{}");
        // In room 101 the prompt button is hidden, and the self-choose button asks the server to
        // let the woman choose.
        enter("101");
        assertEquals(View.GONE, view(R.id.promptSendGiftBtn).getVisibility());
        view(R.id.selfChooseBtn).performClick();
        waitFor(() -> "发送成功".equals(toast()));
        assertTrue(asked("GET", "v2/video_rooms/female_choose.json", "video_invite_id=51"));
    }

    @Test
    public void womanOnStageInvitesTheMenSheChecks() throws Exception {
        // MEI, on stage in room 101, gets a dialog listing the two recommended men.
        as("{\"id\":\"" + MEI + "\",\"nickname\":\"Mei\",\"sex\":1}", "{}");
        enter("101");
        view(R.id.selfChooseBtn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup list = (ViewGroup) ((ViewGroup) dialog.findViewById(R.id.recycler_view_layout)).getChildAt(0);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("系统为您推荐2位男嘉宾", ((TextView) ((ViewGroup) dialog.findViewById(R.id.header)).getChildAt(0)).getText().toString());
        dialog.findViewById(R.id.view_invite_dialog_confirm).performClick();
        // Confirming with nothing selected only shows a toast.
        assertEquals("请至少选择一位男嘉宾", toast());

        list.getChildAt(0).performClick();
        dialog.findViewById(R.id.view_invite_dialog_confirm).performClick();
        waitFor(() -> "邀请已发送".equals(toast()));
        // The query starts with the invite id and the invite_ids key and ends with m41, the first
        // man's id; the encoded key between them is not checked.
        assertTrue(server.requests().stream().anyMatch(r -> r.path().equals("v2/video_rooms/female_invite.json")
                && r.query().startsWith("video_invite_id=51&invite_ids") && r.query().endsWith("=m41")));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void presenterInvitesAQueuedPairOntoTheEmptyStage() throws Exception {
        as("{\"id\":\"" + PRESENTER + "\",\"nickname\":\"P\",\"sex\":1}", "{}");
        // Room 105 has an empty stage, so tapping the first queued pair invites queue entry q1.
        enter("105");
        ((ViewGroup) room.presenterView.binding.videoLiveQueuingListView.findViewById(R.id.queuing_recycler_view)).getChildAt(0).performClick();
        waitFor(() -> "邀请成功".equals(toast()));
        assertTrue(asked("POST", "v2/video_rooms/105/queue.json", "member_id=" + PRESENTER + "&queue_id=q1"));
    }

    @Test
    public void queuedPairIsNotInvitedWhileOthersAreOnStage() throws Exception {
        as("{\"id\":\"" + PRESENTER + "\",\"nickname\":\"P\",\"sex\":1}", "{}");
        // Room 101 already has guests on stage, so the tap gets a toast and no queue request.
        enter("101");
        ((ViewGroup) room.presenterView.binding.videoLiveQueuingListView.findViewById(R.id.queuing_recycler_view)).getChildAt(0).performClick();
        assertEquals("场上有其他用户", toast());
        assertFalse(asked("POST", "v2/video_rooms/101/queue.json", null));
    }

    @Test
    public void paidGuestsExperienceCardRunsOutAndHangsHimUp() throws Exception {
        as("{\"id\":\"" + TAO + "\",\"nickname\":\"Tao\",\"sex\":0}", "{\"video_need_rose\":20}");
        enter("106");
        // The woman's first frame is what starts the paid part: the man's experience card c9 is
        // used and a countdown with a use-roses button shows.
        womansFirstFrameArrives();
        waitFor(() -> room.maleView.binding.videoLiveCountDownView.getVisibility() == View.VISIBLE);
        assertTrue(asked("POST", "v2/video_rooms/106/card.json", "member_id=" + TAO + "&card_id=c9"));
        assertEquals(View.VISIBLE, room.maleView.binding.videoLiveCountDownView.findViewById(R.id.use_roses).getVisibility());

        // With no action taken, the card's time runs out within the 10 s of looper time waitFor
        // allows, the man is hung up and the countdown hides.
        waitFor(() -> asked("POST", "v2/video_rooms/106/hang_up.json", "target_id=" + TAO));
        assertEquals(View.GONE, room.maleView.binding.videoLiveCountDownView.getVisibility());
    }

    @Test
    public void usingRosesWithoutEnoughOffersToBuyThem() throws Exception {
        as("{\"id\":\"" + TAO + "\",\"nickname\":\"Tao\",\"sex\":0}", "{\"video_need_rose\":20}");
        enter("106");
        womansFirstFrameArrives();
        waitFor(() -> room.maleView.binding.videoLiveCountDownView.getVisibility() == View.VISIBLE);
        // Choosing roses posts a type 1 gift; the server's answer leads to the recharge dialog,
        // whose positive button opens the rose store.
        room.maleView.binding.videoLiveCountDownView.findViewById(R.id.use_roses).performClick();
        waitFor(() -> asked("POST", "v2/video_rooms/106/gift.json", "type=1"));
        waitFor(() -> "玫瑰花不足，充值后继续视频".equals(((CustomDialog) ShadowDialog.getLatestDialog()).textContent.getText().toString()));
        ((CustomDialog) ShadowDialog.getLatestDialog()).btnPositive.performClick();
        assertEquals(ProductRosesActivity.class.getName() + " click_buy_rose%page_live_video_room", nextStarted());
    }

    @Test
    public void manIsToldOnceADayThatTheExperienceCardComesFirst() throws Exception {
        as("{\"id\":\"12\",\"nickname\":\"Me\",\"sex\":0}", "{\"video_need_rose\":20}");
        enter("101");
        // Entering for the first time shows the experience-card notice.
        CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
        assertEquals("上台视频连线优先使用体验卡，体验卡用完后每分钟消耗20支玫瑰花", dialog.textContent.getText().toString());
        controller.get().finish();
        // The shadow's dialog record is cleared so that a dialog from the second entry would be
        // the latest one. None is shown, because the clock stays on the same day.
        ShadowDialog.reset();
        enter("101");
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void manWithoutRosesWhoAcceptsAPaidInviteIsSentToBuyThem() throws Exception {
        as("{\"id\":\"12\",\"nickname\":\"Me\",\"sex\":0}", "{\"video_need_rose\":20}");
        enter("101");
        // Builds the room message an incoming invite carries: the current room plus invite 71
        // mapped to member 12. It is delivered through newIntent with the "video_invite" action.
        VideoRoomMsg msg = new VideoRoomMsg();
        msg.videoRoom = ((VideoBaseFragment) controller.get().getFragmentInterface()).getVideoRoom();
        msg.videoInviteMsg = new VideoRoomMsg.VideoInviteMsg();
        msg.videoInviteMsg.ids = new HashMap<>();
        msg.videoInviteMsg.ids.put("71", "12");
        controller.newIntent(new Intent("video_invite").putExtra("videoRoomMsg", msg));
        CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
        assertEquals("红娘小美邀请你上台视频连线，每分钟消耗20支玫瑰花（优先使用体验卡）", dialog.textContent.getText().toString());
        dialog.btnPositive.performClick();
        // Confirming accepts invite 71 with status 1; the rose store opens afterwards because
        // member 12 cannot pay.
        waitFor(() -> asked("POST", "v2/video_rooms/invite_after.json", "video_invite_id=71&status=1"));
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(ProductRosesActivity.class.getName() + " click_buy_rose%page_live_video_room", nextStarted());
    }

    @Test
    public void teamRoomViewerAppliesAndGivesFromTheChatBar() throws Exception {
        as("{\"id\":\"12\",\"nickname\":\"Me\",\"sex\":0}", "{\"video_need_rose\":20}");
        // In a team room the timer's apply bar is hidden, and the chat bar shows the price and
        // handles applying.
        enter("101", "team_video_room");
        LiveVideoChatView chat = (LiveVideoChatView) view(R.id.liveVideoChatView);
        assertEquals(View.GONE, timer.binding.applyLiveLayout.getVisibility());
        assertEquals("上台视频连线每分钟消耗20支玫瑰花", chat.binding.teamLivePriceText.getText().toString());

        chat.binding.teamApplyLive.performClick();
        TextView state = chat.binding.teamApplyLive.findViewById(R.id.apply_state);
        // The applied state is shown by the apply_state text inside the chat bar's apply view,
        // which is then disabled.
        waitFor(() -> "已申请".contentEquals(state.getText()));
        assertFalse(chat.binding.teamApplyLive.isEnabled());
        chat.binding.inputLayout.btnGift.performClick();
        assertEquals(View.VISIBLE, room.giftSendAndEffectView.getVisibility());
    }

    @Test
    public void tapOnATeamsActiveMemberOpensTheirProfileInTheTeamAndRoom() throws Exception {
        as("{\"id\":\"12\",\"nickname\":\"Me\",\"sex\":0}", "{}");
        // Room 107 belongs to team 9. One active member shows in the top grid, and tapping the
        // avatar opens profile 41 with the team and room ids as extras.
        enter("107");
        waitFor(() -> room.presenterView.binding.topGridView.getChildCount() == 1);
        room.presenterView.binding.topGridView.getChildAt(0).findViewById(R.id.image_avatar).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MemberDetailActivity2.class.getName() + " 41 9 107", next.getComponent().getClassName() + " "
                + next.getStringExtra("target_id") + " " + next.getStringExtra("team_id") + " " + next.getStringExtra("video_room_id"));
    }

    @Test
    public void teamsActiveMembersPageThatFailedIsAskedForAgain() throws Exception {
        as("{\"id\":\"12\",\"nickname\":\"Me\",\"sex\":0}", "{}");
        // The second page of team 9's active members answers with a 500 status and an error
        // message, while other pages keep the data file's answers.
        answer("GET v2/teams/9/active_members.json?page=2", "{\"status\":500,\"body\":{\"code\":500,\"error\":\"服务器繁忙\"}}");
        enter("107");
        room.presenterView.binding.textMore.performClick();
        View list = ShadowDialog.getLatestDialog().findViewById(R.id.xrefresh_view);
        // The first upward drag loads page 2 and shows the error as a toast. The second drag asks
        // for page 2 again, and page 3 is never requested.
        dragUp(list);
        waitFor(() -> "服务器繁忙".equals(toast()));
        dragUp(list);
        waitFor(() -> server.requests().stream().filter(r -> "page=2".equals(r.query())).count() == 2);
        assertFalse(asked("GET", "v2/teams/9/active_members.json", "page=3"));
    }

    /**
     * Drags 200 px upward at x 10, 50 ms per step, which pulls the list to load more.
     */
    private static void dragUp(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 100, 0));
    }

    @Test
    public void addingThePresenterToChatOpensTheConversationOrTheRoseStore() throws Exception {
        as("{\"id\":\"12\",\"nickname\":\"Me\",\"sex\":0}", "{}");
        enter("101");
        // Member 12 can afford it: a free chat with the presenter is posted and conversation 504
        // opens with the action.from.chat action.
        room.presenterView.binding.matchmakerInfo.addChatBtn.performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName() + " action.from.chat 504", chat.getComponent().getClassName() + " "
                + chat.getAction() + " " + ((Conversation) chat.getSerializableExtra("conversation")).conversation_id);
        assertTrue(asked("POST", "v2/rooms/free_chat.json", "member_id=12&target_id=" + PRESENTER));

        controller.get().finish();
        // Member 13 has too few roses: the rose store opens without an action_from extra and the
        // no-roses toast shows.
        as("{\"id\":\"13\",\"nickname\":\"Me\",\"sex\":0}", "{}");
        enter("101");
        room.presenterView.binding.matchmakerInfo.addChatBtn.performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(ProductRosesActivity.class.getName() + " null", nextStarted());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.video_call_send_invite_no_roses), toast());
    }

    @Test
    public void presenterReportsAGuestAndAsksForHerLogs() throws Exception {
        as("{\"id\":\"" + PRESENTER + "\",\"nickname\":\"P\",\"sex\":1}", "{}");
        enter("101");
        // The presenter sees the report button only on the woman's view.
        assertEquals(View.GONE, room.maleView.binding.imgReport.getVisibility());
        assertEquals(View.VISIBLE, room.femaleView.binding.imgReport.getVisibility());
        room.femaleView.binding.imgReport.performClick();
        ((CustomDialog) ShadowDialog.getLatestDialog()).btnPositive.performClick();
        waitFor(() -> "举报成功".equals(toast()));
        // The report is sent in the request body as JSON naming MEI.
        assertTrue(server.requests().stream().anyMatch(r -> r.path().equals("v1/reports.json")
                && r.body().contains("\"reported_member_id\":\"" + MEI + "\"")));

        // A long press on the woman's mic asks her to upload logs after confirmation.
        room.femaleView.binding.micImg.performLongClick();
        ((CustomDialog) ShadowDialog.getLatestDialog()).btnPositive.performClick();
        waitFor(() -> "已请求上传日志".equals(toast()));
        assertTrue(asked("POST", "v2/crash_reports/log_request.json", "member_id=" + MEI));

        VideoRoom withoutPresenter = new VideoRoom();
        withoutPresenter.status = "living";
        // The presenter view is refreshed with a living room that has no presenter, after which a
        // long press on its mic opens no dialog.
        room.presenterView.refreshView(withoutPresenter, true, null);
        // Reset after the refresh, so only a dialog from the long press could show up as the
        // latest.
        ShadowDialog.reset();
        room.presenterView.binding.micImg.performLongClick();
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void presenterEditsTheProfileOfTheWomanOnStage() throws Exception {
        // The configuration offers one salary choice, value 4; the woman's base info list shows
        // three rows, with salary second.
        as("{\"id\":\"" + PRESENTER + "\",\"nickname\":\"P\",\"sex\":1}", "{\"provinces\":[],\"salarys\":[{\"value\":4,\"text\":\"1万-2万\"}]}");
        enter("101");
        room.bottomView.binding.femaleInfoBtn.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup base = dialog.findViewById(R.id.base_info_list);
        waitFor(() -> base.getChildCount() == 3);
        TextView salary = base.getChildAt(1).findViewById(R.id.block_item_value);
        assertEquals("5千-1万", salary.getText().toString());
        ((View) salary.getParent()).performClick();
        // Picking item 0 selects salary value 4.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ((TextView) dialog.findViewById(R.id.edit_remark)).setText("踏实");
        dialog.findViewById(R.id.btn_commit).performClick();
        waitFor(() -> "信息保存成功".equals(toast()));
        // Brackets in the form keys are percent-encoded, and the remark is sent as percent-encoded
        // UTF-8; the dialog closes after the success toast.
        assertTrue(asked("POST", "v2/members/" + MEI + ".json", "member_detail%5Bsalary%5D=4&member_relation_proposal%5Bremarks%5D=%E8%B8%8F%E5%AE%9E"));
        assertFalse(dialog.isShowing());
    }
}
