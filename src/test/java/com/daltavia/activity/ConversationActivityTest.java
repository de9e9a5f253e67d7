/*
 * Robolectric tests that run the conversation screen the way a person reaches it, checking what it
 * shows and what it sends to a local test server loaded from conversation.json. Each test stores a
 * current member (id 12) and a configuration in shared preferences, opens the messages tab of
 * MainActivity and taps one of its three conversation rows. The intent that tap starts is kept in
 * opened and used to build ConversationActivity, so the screen can be reopened later and its
 * result handed back to the main screen. Assertions read views, toasts, dialogs and started
 * activities, and count recorded requests by path and query text. Helpers advance the paused main
 * looper in 300 ms steps with short real sleeps, so that server answers arriving on other threads
 * get delivered.
 */
package com.daltavia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.daltavia.model.live.LiveMember;
import com.daltavia.model.live.VideoBlindDateRequest;
import com.daltavia.model.live.VideoRoom;
import com.elvavik.common.CommonDefine;
import com.daltavia.view.AudioRecordButton;
import com.elvavik.network.TestServer;
import com.elvavik.service.GetuiIntentService;
import com.elvavik.view.CustomDialog;
import com.igexin.sdk.message.GTTransmitMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import me.daltavia.R;
import stubs.server.StandInServer;

/** The conversation screen as the messages tab opens it, against conversation.json. */
@RunWith(RobolectricTestRunner.class)
public class ConversationActivityTest {
    /**
     * The server's request log is what requests() and sent() count, so every request assertion
     * depends on it.
     */
    private StandInServer server;
    /**
     * Set only by open(); tests that start ChatVideoInviteActivity directly leave it null, which
     * is why tearDown checks it.
     */
    private ActivityController<MainActivity> main;
    /**
     * Each call to start() overwrites this, so tearDown only closes the most recently started
     * screen; the first test destroys its earlier screen itself before starting a new one.
     */
    private ActivityController<? extends Activity> screen;
    /**
     * Reused to open the same conversation again, and passed as the request intent when the main
     * screen is given the removed conversation's result.
     */
    private Intent opened;

    /**
     * commit() writes synchronously, so the activities read these preferences when they are
     * created. Member id 12 is what the member_id=12 query checks match, and video_need_rose 20 is
     * the price quoted in the rose dialog text.
     */
    @Before
    public void setUp() throws Exception {
        server = TestServer.start("conversation.json");
        RuntimeEnvironment.getApplication().getSharedPreferences("daltavia", Context.MODE_PRIVATE).edit()
                .putString("current_member", "{\"id\":\"12\",\"nickname\":\"Lin\",\"sex\":0}")
                .putString("configuration", "{\"video_need_rose\":20}").commit();
    }

    @After
    public void tearDown() {
        // Null only when a test fails before start() has assigned it.
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        if (main != null) {
            main.pause().stop().destroy();
        }
        server.stop();
    }

    /** Messages tab, then a tap on the row-th conversation; the screen has fetched my info. */
    private ConversationActivity open(int row) throws Exception {
        // setup() takes MainActivity through create, start and resume before the tab is clicked.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        ((View) main.get().findViewById(R.id.main_tab_msg).getParent()).performClick();
        // Waits for the list to hold three rows; the row numbers 0, 1 and 2 passed to open() refer
        // to these rows.
        waitFor(() -> conversations() != null && conversations().getChildCount() == 3);
        conversations().getChildAt(row).performClick();
        // The row starts the conversation for a result; that is what lets the removal test hand a
        // result back to the main screen.
        opened = shadowOf(main.get()).getNextStartedActivityForResult().intent;
        // Clearing stops later checks of the main screen's started activities from finding this
        // intent again.
        shadowOf(main.get()).clearNextStartedActivities();
        return start(ConversationActivity.class, opened);
    }

    private ViewGroup conversations() {
        return main.get().findViewById(R.id.conversation_recyclerView);
    }

    /**
     * Used for both ConversationActivity and ChatVideoInviteActivity. Only for
     * ConversationActivity does it wait for the member info request and the first page of
     * messages; for any other type both conditions are true at once and waitFor returns straight
     * away.
     */
    private <T extends Activity> T start(Class<T> type, Intent intent) throws Exception {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screen = controller;
        // visitor_id=12 is the current member from setUp.
        waitFor(() -> requests("v1/members/12.json", "visitor_id=12") > 0 || type != ConversationActivity.class);
        // The first page of messages is in before the person does anything.
        waitFor(() -> type != ConversationActivity.class || server.requests().stream()
                .anyMatch(r -> r.method().equals("GET") && r.path().matches("v2/conversations/\\d+/msgs.json")));
        // Five more rounds give 1.5 s of looper time plus short real sleeps, so answers to the
        // requests above are rendered before the test touches the screen.
        for (int i = 0; i < 5; i++) {
            idle();
            Thread.sleep(20);
        }
        return controller.get();
    }

    /**
     * Counts requests whose path matches exactly and whose query contains the given text. An empty
     * query string matches any request with a query, which the camera test uses to mean any
     * request at all; requests with no query are never counted.
     */
    private long requests(String path, String query) {
        return server.requests().stream().filter(r -> r.path().equals(path) && r.query() != null && r.query().contains(query)).count();
    }

    /**
     * Runs everything due on the main looper in the next 300 ms of looper time, including posted
     * delays and animations.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /**
     * At most 100 rounds of 300 ms looper time and 20 ms real sleep, which is about 30 s of looper
     * time and a bit over 2 s of real time. Network callbacks arrive on other threads, so the real
     * sleep is needed as well as idling.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
        // Checks the condition once more, so a condition still false after the last round fails
        // the test here.
        assertTrue(done.getAsBoolean());
    }

    /** The newest message's row. */
    private static View last(Activity chat) {
        // Idling first lets pending adapter changes become laid-out child views before the last
        // child is read.
        idle();
        ListView list = chat.findViewById(R.id.conversation_list);
        // The last child the ListView has laid out, not necessarily the last adapter item.
        return list.getChildAt(list.getChildCount() - 1);
    }

    private static void grantCameraAndMic() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    private static String text(View row) {
        return ((TextView) row.findViewById(R.id.msg_text)).getText().toString();
    }

    /**
     * Uses the adapter's count rather than the laid-out children, so rows off screen are counted
     * too.
     */
    private static int rows(Activity chat) {
        return ((ListView) chat.findViewById(R.id.conversation_list)).getAdapter().getCount();
    }

    private long sent(String metaType) {
        // Conversation 501 is the one behind row 0, as the con_switch query in the removal test
        // also shows.
        return requests("v2/conversations/501/msgs.json", "member_id=12&meta_type=" + metaType);
    }

    @Test
    public void sentTextReachesTheServerAndShowsWhenOpenedAgain() throws Exception {
        ConversationActivity chat = open(0);
        assertEquals("Mei", ((TextView) chat.findViewById(R.id.conversation_title)).getText().toString());
        TextView input = chat.findViewById(R.id.input_edit_text);
        View send = chat.findViewById(R.id.input_send_button);
        // Send stays disabled while the input is empty.
        assertFalse(send.isEnabled());
        input.setText("你好");
        send.performClick();
        // Read straight after the click, before waiting on the server, so the row must appear
        // before the upload finishes.
        assertEquals("你好", text(last(chat)));
        // The status marker is hidden once the server has taken exactly one Text message.
        waitFor(() -> sent("Text") == 1 && last(chat).findViewById(R.id.msg_status).getVisibility() == View.GONE);
        assertEquals("", input.getText().toString());
        assertFalse(send.isEnabled());

        // Opened again, the server's list has it.
        screen.pause().stop().destroy();
        // Reopening with the same intent refetches the list; three rows are the two loaded first
        // plus the one just sent.
        ConversationActivity again = start(ConversationActivity.class, opened);
        waitFor(() -> rows(again) == 3);
        assertEquals("你好", text(last(again)));
    }

    @Test
    public void olderMessagesLoadAtTheTop() throws Exception {
        ConversationActivity chat = open(0);
        // Two rows are present once the first page and the older page have both been loaded.
        waitFor(() -> rows(chat) == 2);
        ListView list = chat.findViewById(R.id.conversation_list);
        idle();
        assertEquals("你好, 我是Lin", text(list.getChildAt(0)));
        assertEquals("周末有空吗", text(list.getChildAt(1)));
        // Exactly one request for older messages, keyed by msg_id 1002, so the screen asks for
        // that page once and does not repeat it.
        assertEquals(1, requests("v2/conversations/501/msgs/before.json", "member_id=12&msg_id=1002"));
    }

    @Test
    public void pushedMsgShowsInItsOpenConversation() throws Exception {
        ConversationActivity chat = open(0);
        waitFor(() -> rows(chat) == 2);
        // The push service is built and fed directly, the way the push library would hand it a
        // transmitted message.
        GetuiIntentService service = Robolectric.buildService(GetuiIntentService.class).create().get();
        // Conversation 502 is pushed first and must not add a row to the open conversation 501;
        // only the second push does, taking the count from 2 to 3.
        for (String conversation : new String[]{"502", "501"}) {
            String payload = "{\"type\":\"msg\",\"title\":\"Mei\",\"text\":\"晚上好\",\"content\":{\"conversation_id\":"
                    + conversation + ",\"member_id\":\"31\",\"meta_type\":\"Text\",\"content\":\"晚上好\"}}";
            service.onReceiveMessageData(service, new GTTransmitMessage("task", "msg", payload.getBytes(StandardCharsets.UTF_8)));
        }
        idle();
        assertEquals(3, rows(chat));
        assertEquals("晚上好", text(last(chat)));
    }

    @Test
    public void refusedMessageSaysWhyAndIsMarkedFailed() throws Exception {
        // Row 1 is the conversation whose sends the server refuses; the test waits for the refusal
        // toast and then reads the failed status on the new row.
        ConversationActivity chat = open(1);
        ((TextView) chat.findViewById(R.id.input_edit_text)).setText("你好");
        chat.findViewById(R.id.input_send_button).performClick();
        waitFor(() -> "对方已拒收你的消息".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("发送失败", ((TextView) last(chat).findViewById(R.id.msg_status)).getText().toString());
    }

    @Test
    public void heldRecordButtonSendsAVoiceMessageThatPlaysOnTap() throws Exception {
        ConversationActivity chat = open(0);
        // Switches the input bar to audio mode, which shows the hold-to-record button.
        chat.findViewById(R.id.input_btn_audio_option).performClick();
        View record = chat.findViewById(R.id.input_audio_button);
        assertEquals(View.VISIBLE, record.getVisibility());
        long t = SystemClock.uptimeMillis();
        // The press is held for 2500 ms of looper time, and the duration label then reads 3
        // seconds.
        record.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        // What the microphone would have written (the recorder here writes nothing).
        Field file = AudioRecordButton.class.getDeclaredField("file");
        file.setAccessible(true);
        Files.write(((File) file.get(record)).toPath(), new byte[]{1});
        // The release uses the same down time t, so the button treats it as the end of the same
        // press.
        record.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals("3\"", ((TextView) last(chat).findViewById(R.id.msg_audio_duration)).getText().toString());
        waitFor(() -> sent("Audio") == 1);

        // A file the player cannot read says so; one it can read plays.
        last(chat).findViewById(R.id.msg_audio).performClick();
        assertEquals("播放失败", ShadowToast.getTextOfLatestToast());
        // The tap does not wait while the voice loads (a second here).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2500, 1000));
        View voice = last(chat).findViewById(R.id.msg_audio);
        long tapped = SystemClock.uptimeMillis();
        voice.performClick();
        // Unchanged uptime shows that performClick returned without waiting for the 1000 ms
        // preparation.
        assertEquals(tapped, SystemClock.uptimeMillis());
        // The audio_playing preference is set while the voice plays. Four seconds of looper time
        // covers 1 s of preparation plus 2.5 s of playback, so by then the flag is false again.
        assertTrue(chat.getSharedPreferences("daltavia", Context.MODE_PRIVATE).getBoolean("audio_playing", false));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(chat.getSharedPreferences("daltavia", Context.MODE_PRIVATE).getBoolean("audio_playing", true));
    }

    @Test
    public void pickedPictureIsSentAsAnImage() throws Exception {
        ConversationActivity chat = open(0);
        // The camera option opens a content picker for a result, which the test then answers with
        // a file URI.
        chat.findViewById(R.id.input_btn_camera_option).performClick();
        Intent picker = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // A relative path, resolved against the working directory of the test run, pointing at a
        // PNG drawable of the app.
        File picture = new File("src/main/res/drawable/daltavia_default_avatar.png").getAbsoluteFile();
        // Delivering RESULT_OK with the file URI makes the screen add an image row and upload it
        // as an Image message.
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertEquals(View.VISIBLE, last(chat).findViewById(R.id.msg_image).getVisibility());
        assertEquals(View.GONE, last(chat).findViewById(R.id.msg_text).getVisibility());
        waitFor(() -> sent("Image") == 1);
    }

    @Test
    public void videoInviteOpensTheWaitingScreenWhichMayCancelIt() throws Exception {
        // Camera and microphone are granted before opening; the test further down that skips this
        // gets the permission dialog instead.
        grantCameraAndMic();
        ConversationActivity chat = open(0);
        chat.findViewById(R.id.videoInviteBtn).performClick();
        waitFor(() -> shadowOf(chat).peekNextStartedActivity() != null);
        // One creation request from member 12 to target 31 with the default scene.
        assertEquals(1, requests("v2/video_bd_requests.json", "member_id=12&target_id=31&scene_type=default"));
        Intent waiting = shadowOf(chat).getNextStartedActivity();
        assertEquals(ChatVideoInviteActivity.class.getName(), waiting.getComponent().getClassName());

        // The waiting screen is started from the intent the conversation produced; start() does
        // not wait for anything here.
        ChatVideoInviteActivity invite = start(ChatVideoInviteActivity.class, waiting);
        assertEquals("Mei", ((TextView) invite.findViewById(R.id.chat_invite_nickname)).getText().toString());
        // The inviter's own waiting screen hides the accept button.
        assertEquals(View.GONE, invite.findViewById(R.id.chat_invite_accept).getVisibility());
        invite.findViewById(R.id.chat_invite_cancel).performClick();
        waitFor(invite::isFinishing);
        // 7001 is the request id the creation answer gave; cancelling sends type=cancel for it.
        assertEquals(1, requests("v2/video_bd_requests/7001.json", "member_id=12&type=cancel"));
    }

    @Test
    public void videoInviteWithoutRosesOffersToBuyThem() throws Exception {
        grantCameraAndMic();
        // Row 1's member cannot afford the invite: the dialog quotes the price 20 from the
        // configuration and the count 3 from the member info.
        ConversationActivity chat = open(1);
        chat.findViewById(R.id.videoInviteBtn).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog);
        CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
        // The price from the configuration, the count from my info.
        assertEquals("视频相亲需要20支玫瑰花, 您现在有3支, 充值后再邀请对方吧", dialog.textContent.getText().toString());
        dialog.btnPositive.performClick();
        assertEquals(ProductRosesActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void videoInviteWithoutCameraAsksForItAndSendsNothing() throws Exception {
        // No permissions are granted, so the tap shows the permission dialog.
        ConversationActivity chat = open(0);
        chat.findViewById(R.id.videoInviteBtn).performClick();
        assertEquals(chat.getString(R.string.video_permission_message),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        idle();
        // The empty query text matches any request with a query, so this proves that no invite
        // request was sent.
        assertEquals(0, requests("v2/video_bd_requests.json", ""));
    }

    @Test
    public void inviteToAMatchmakerAsksToJoinHerRoom() throws Exception {
        // Row 2 is a matchmaker with id 40; the invite asks for her room and passes the returned
        // VideoRoom (room 401) to the next screen.
        ConversationActivity chat = open(2);
        chat.findViewById(R.id.videoInviteBtn).performClick();
        waitFor(() -> shadowOf(chat).peekNextStartedActivity() != null);
        assertEquals(1, requests("v2/video_rooms/room.json", "member_id=12&matchmaker_id=40"));
        VideoRoom room = (VideoRoom) shadowOf(chat).getNextStartedActivity().getSerializableExtra(CommonDefine.INTENT_KEY_VIDEO_ROOM);
        assertEquals("401", room.room_id);
    }

    /**
     * Builds a waiting request from member 31 to target 12, the current member, so the screen
     * opens on the invitee's side with accept shown.
     */
    private static Intent invitation(String id) {
        VideoBlindDateRequest request = new VideoBlindDateRequest();
        request.id = id;
        request.status = VideoBlindDateRequest.Status.WAITING;
        request.member = new LiveMember();
        request.member.member_id = "31";
        request.member.nickname = "Mei";
        request.target = new LiveMember();
        request.target.member_id = "12";
        // As DaltaviaService opens it for the IM message of an invitation.
        return new Intent(RuntimeEnvironment.getApplication(), ChatVideoInviteActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("video_blind_data_request", request);
    }

    @Test
    public void acceptedInvitationEntersTheVideoRoom() throws Exception {
        // For request 7002 the accept answer leads into room 301 in LiveVideoActivity2, and the
        // invite screen finishes.
        ChatVideoInviteActivity invite = start(ChatVideoInviteActivity.class, invitation("7002"));
        assertEquals(invite.getString(R.string.chat_video_invite_desc), ((TextView) invite.findViewById(R.id.chat_invite_desc)).getText().toString());
        invite.findViewById(R.id.chat_invite_accept).performClick();
        waitFor(invite::isFinishing);
        assertEquals(1, requests("v2/video_bd_requests/7002.json", "member_id=12&type=accept"));
        Intent room = shadowOf(invite).getNextStartedActivity();
        assertEquals(LiveVideoActivity2.class.getName(), room.getComponent().getClassName());
        assertEquals("301", ((VideoRoom) room.getSerializableExtra(CommonDefine.INTENT_KEY_VIDEO_ROOM)).room_id);
    }

    @Test
    public void acceptingWithoutRosesGoesToBuyThem() throws Exception {
        // For request 7003 the accept answer ends in the no-roses toast and the rose store, and
        // the invite screen stays open.
        ChatVideoInviteActivity invite = start(ChatVideoInviteActivity.class, invitation("7003"));
        invite.findViewById(R.id.chat_invite_accept).performClick();
        waitFor(() -> shadowOf(invite).peekNextStartedActivity() != null);
        assertEquals(invite.getString(R.string.video_call_accept_invite_no_roses), ShadowToast.getTextOfLatestToast());
        assertEquals(ProductRosesActivity.class.getName(), shadowOf(invite).getNextStartedActivity().getComponent().getClassName());
        assertFalse(invite.isFinishing());
    }

    @Test
    public void removedConversationLeavesTheList() throws Exception {
        ConversationActivity chat = open(0);
        // The remove button asks for confirmation in a CustomDialog; the positive button switches
        // conversation 501 off with switch=3 and finishes with RESULT_OK.
        chat.findViewById(R.id.conversation_remove).performClick();
        CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否要删除会话", dialog.textHeader.getText().toString());
        dialog.btnPositive.performClick();
        waitFor(chat::isFinishing);
        assertEquals(1, requests("v2/conversations/con_switch.json", "conversation_id=501&member_id=12&switch=3"));
        assertEquals(Activity.RESULT_OK, shadowOf(chat).getResultCode());
        // Each activity has its own controller, so the result is delivered to the main screen by
        // hand; the list then drops from three rows to two.
        shadowOf(main.get()).receiveResult(opened, Activity.RESULT_OK, shadowOf(chat).getResultIntent());
        assertEquals(2, conversations().getChildCount());
    }
}
