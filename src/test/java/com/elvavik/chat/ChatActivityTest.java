/*
 * Drives ChatActivity under Robolectric against a local server loaded from chat.json, and checks
 * what the chat shows, which form posts it sends and which screens it starts. launch writes the
 * signed-in user's id and sex to shared preferences, then builds the activity from an intent
 * naming the member. open does the same and also waits until the list holds a ChatMsgViewAdapter.
 * Every controller goes into screens, so tearDown can wind each one down before the server stops.
 * Rows are read through adapter, contents and row, and requests through sent. Form bodies are
 * compared after sort puts their fields in a fixed order, and background work is let through by
 * waitFor, which alternates main-looper idling with real sleeps.
 */
package com.elvavik.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavik.AudioCallActivity;
import com.elvavik.DetailWebViewActivity;
import com.elvavik.MemberDetailActivity2;
import com.elvavik.R;
import com.elvavik.model.MsgDetailChat;
import com.elvavik.network.TestServer;
import com.elvavik.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/** The older chat screen as a row of the messages tab opens it, against chat.json. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
    /**
     * Used as the member id of the chat the tests treat as the secretary's, where rows show the
     * secretary layout and answer buttons.
     */
    private static final String SECRETARY = "3db47d4488709ef3a9703ca1d1bae9c5";
    private StandInServer server;
    /**
     * Each controller built by start, in start order, so tearDown takes every screen through
     * pause, stop and destroy, including second chats and call screens.
     */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh server, so the requests that sent filters hold only what this
        // test caused.
        server = TestServer.start("chat.json");
        // Any media source reports a 1000 ms duration and prepares with no delay; one test later
        // raises the delay to 3000 ms.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void tearDown() {
        for (ActivityController<? extends Activity> screen : screens) {
            screen.pause().stop().destroy();
        }
        server.stop();
    }

    /** I (me, sex "0" a man, "1" a woman) open the chat with member. */
    private ChatActivity open(String me, String sex, String member) throws Exception {
        // launch returns before the history answer arrives, so this waits until the list's wrapped
        // adapter is a ChatMsgViewAdapter.
        ChatActivity chat = launch(me, sex, member);
        waitFor(() -> adapter(chat) != null);
        return chat;
    }

    /** Opens the chat without waiting for its list. */
    private ChatActivity launch(String me, String sex, String member) {
        // commit rather than apply, so the user id and sex are already stored when the activity is
        // built below.
        RuntimeEnvironment.getApplication().getSharedPreferences("daltavia", Context.MODE_PRIVATE).edit()
                .putString("user_id", me).putString("user_sex", sex).commit();
        // The member name given here is the one the tests expect in the title bar and on the call
        // screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("member_id", member).putExtra("member_name", "Mei")
                .putExtra("member_avatar", "http://127.0.0.1:9/" + member + ".jpg");
        return start(ChatActivity.class, intent);
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume; the controller is kept for
        // tearDown.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    private static ChatMsgViewAdapter adapter(ChatActivity chat) {
        // The list has header views, so ListView wraps the chat adapter in a
        // HeaderViewListAdapter; any other wrapped adapter, such as none yet, gives null instead
        // of a cast failure.
        Object wrapped = ((HeaderViewListAdapter) list(chat).getAdapter()).getWrappedAdapter();
        return wrapped instanceof ChatMsgViewAdapter ? (ChatMsgViewAdapter) wrapped : null;
    }

    private static ListView list(ChatActivity chat) {
        // The ListView is the first child of the pull-down container.
        return (ListView) ((ViewGroup) chat.findViewById(R.id.mi_pullDownView)).getChildAt(0);
    }

    private static List<String> contents(ChatActivity chat) {
        // Contents in adapter order with position 0 first, so tests can compare whole ordered
        // lists.
        List<String> contents = new ArrayList<>();
        for (int i = 0; i < adapter(chat).getCount(); i++) {
            contents.add(((MsgDetailChat) adapter(chat).getItem(i)).getContent());
        }
        return contents;
    }

    /** The row of the position-th message, scrolled into view. */
    private static View row(ChatActivity chat, int position) {
        ListView list = list(chat);
        // Header rows count as list positions, so the message position is shifted by the header
        // count before scrolling it into view.
        list.setSelection(position + list.getHeaderViewsCount());
        idle();
        // getChildAt indexes only laid-out children, so the first visible position is subtracted;
        // for example, with one header, message 2 and first visible 0 give child 3.
        return list.getChildAt(position + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
    }

    private List<StandInServer.Recorded> sent(String path) {
        List<StandInServer.Recorded> sent = new ArrayList<>();
        // Kept in the order the server recorded them, so get(0) is the first request sent to that
        // path.
        for (StandInServer.Recorded r : server.requests()) {
            if (r.path().equals(path)) {
                sent.add(r);
            }
        }
        return sent;
    }

    private static Intent next(Activity activity) {
        // A start from the activity is recorded on the activity, and a start through the
        // application context is recorded on the application, so the activity is checked first.
        // Each call takes the intent it returns off the record.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void idle() {
        // Runs main-looper tasks due within the next 300 ms of the paused clock, which lets
        // delayed UI work run as well as posted work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Answers come from other threads, so each of up to 100 rounds idles the looper and then
        // sleeps 20 ms of real time, about 2 s in all, before the final assert decides.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void historyShowsOldestFirstIsMarkedReadAndPullDownLoadsOlder() throws Exception {
        // User 12, a man, opens the chat with member 31, whose history holds three messages.
        ChatActivity chat = open("12", "0", "31");
        assertEquals("Mei", ((TextView) chat.findViewById(R.id.msg_user_name)).getText().toString());
        assertEquals(List.of("你好呀, 看到你也喜欢爬山", "是的, 杭州周边的山都爬过", "我的位置"), contents(chat));
        assertEquals("2024-05-18 09:30", ((TextView) row(chat, 0).findViewById(R.id.tv_sendtime)).getText().toString());
        // Opening the chat marks the member's messages read, sent exactly once.
        waitFor(() -> sent("v1/private_msgs/set_readed.json").size() == 1);
        assertEquals("user_id=12&target_member_id=31", sort(sent("v1/private_msgs/set_readed.json").get(0).body()));

        // At the top of the list, a drag down loads the page before.
        pullDown(chat);
        // The older page adds one message, so the count goes from 3 to 4 and the oldest message
        // takes position 0.
        waitFor(() -> adapter(chat).getCount() == 4);
        assertEquals("你好, 我是Lin", contents(chat).get(0));
        // The older page is asked for with page=2 in the query string.
        assertTrue(server.requests().stream().anyMatch(r -> r.query() != null && r.query().contains("page=2")));

        // A text sent after it reloads the newest page in place of the list.
        ((TextView) chat.findViewById(R.id.msg_et_input)).setText("下周再约");
        // Sending reloads the newest page, so the message the pull-down added is gone and the new
        // text comes last.
        chat.findViewById(R.id.msg_bt_send).performClick();
        waitFor(() -> contents(chat).contains("下周再约"));
        assertEquals(List.of("你好呀, 看到你也喜欢爬山", "是的, 杭州周边的山都爬过", "我的位置", "下周再约"), contents(chat));
    }

    /** A drag down at the top of the list, far enough to load the page before. */
    private static void pullDown(ChatActivity chat) {
        ListView list = list(chat);
        // Scrolls to the very top first, because the drag below must start with the list at its
        // first row.
        list.scrollListBy(-5000);
        idle();
        // Events are stamped with the current uptime, so they line up with the looper clock: down
        // at y 10, a move 290 px down after 100 ms, and up at the same point 100 ms later.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 300, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 300, 300, 0));
    }

    @Test
    public void pullDownThatFailedAsksForTheSamePageAgain() throws Exception {
        ChatActivity chat = open("12", "0", "31");
        // Points the server property elsewhere for the first pull-down, then back to server.url()
        // for the retry. The test expects page 2 to be asked for again and page 3 never.
        System.setProperty("daltavia.server", "http://127.0.0.1:9/");
        pullDown(chat);
        // After pullDown has scrolled to the top, the list's first child is its header, and that
        // header's first child is the indicator the test waits to see hidden.
        View header = ((ViewGroup) list(chat).getChildAt(0)).getChildAt(0);
        waitFor(() -> !header.isShown());
        System.setProperty("daltavia.server", server.url());
        pullDown(chat);
        waitFor(() -> adapter(chat).getCount() == 4);
        assertTrue(server.requests().stream().noneMatch(r -> r.query() != null && r.query().contains("page=3")));
    }

    /** Form fields in name order, from a url-encoded body, without token. */
    private static String sort(String body) {
        // Decodes the whole body as UTF-8 before splitting it on & into name=value fields.
        List<String> fields = new ArrayList<>(List.of(java.net.URLDecoder.decode(body, java.nio.charset.StandardCharsets.UTF_8).split("&")));
        // Orders fields by their index in the names list; List.sort is stable, so fields with the
        // same index keep their body order.
        fields.sort((a, b) -> order(a) - order(b));
        return String.join("&", fields);
    }

    private static int order(String field) {
        List<String> names = List.of("user_id", "target_member_id", "msg_type", "value", "content");
        // The name is the text before the first =, so a value containing = is still placed by its
        // name.
        return names.indexOf(field.substring(0, field.indexOf('=')));
    }

    @Test
    public void sentTextIsKeptByTheServerAndAnEmptyOneIsRefused() throws Exception {
        ChatActivity chat = open("12", "0", "31");
        TextView input = chat.findViewById(R.id.msg_et_input);
        // With empty input the send is refused with a toast, and no request is made.
        chat.findViewById(R.id.msg_bt_send).performClick();
        assertEquals("发送内容不能为空", ShadowToast.getTextOfLatestToast());

        input.setText("周末一起去西湖走走吧");
        chat.findViewById(R.id.msg_bt_send).performClick();
        // Waits for both the success toast and the appended fourth row.
        waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()) && adapter(chat).getCount() == 4);
        assertEquals(1, sent("v1/private_msgs.json").size());
        // Plain text goes out as msg_type Content, with an empty value and the text as content.
        assertEquals("user_id=12&target_member_id=31&msg_type=Content&value=&content=周末一起去西湖走走吧",
                sort(sent("v1/private_msgs.json").get(0).body()));
        assertEquals("", input.getText().toString());
        assertEquals("周末一起去西湖走走吧", contents(chat).get(3));

        // A second chat with the same member loads its history from the server again, and the text
        // is there at position 3.
        ChatActivity again = open("12", "0", "31");
        assertEquals("周末一起去西湖走走吧", contents(again).get(3));
    }

    @Test
    public void firstTextOfAnEmptyChatIsSent() throws Exception {
        // Member 42 has no history, so this waits only for the read mark; the adapter appears only
        // once the first text is sent.
        ChatActivity chat = launch("15", "1", "42");
        waitFor(() -> sent("v1/private_msgs/set_readed.json").size() == 1);
        ((TextView) chat.findViewById(R.id.msg_et_input)).setText("你好, 我是Mei");
        chat.findViewById(R.id.msg_bt_send).performClick();
        waitFor(() -> adapter(chat) != null);
        assertEquals(List.of("你好, 我是Mei"), contents(chat));
    }

    @Test
    public void manWithoutPrivilegeIsSentToBuyIt() throws Exception {
        ChatActivity chat = open("12", "0", "32");
        // Opening this chat starts the call screen, so that intent is taken off first; the next
        // one read is then the buy page.
        next(chat); // the simulated call
        ((TextView) chat.findViewById(R.id.msg_et_input)).setText("你好");
        chat.findViewById(R.id.msg_bt_send).performClick();
        Intent buy = next(chat);
        assertEquals(DetailWebViewActivity.class.getName(), buy.getComponent().getClassName());
        assertTrue(buy.getStringExtra("url").endsWith("/products/private_msgs"));
        // Idles once more so any late send would be recorded before asserting that none went out.
        idle();
        assertTrue(sent("v1/private_msgs.json").isEmpty());
    }

    @Test
    public void repliesWithTheTemplateAndAnswersTheQuestion() throws Exception {
        // A woman greeted by a man without privilege replies with the introduction template.
        ChatActivity chat = open("15", "1", "41");
        // Her input row is hidden, and the reply button is shown instead.
        assertEquals(View.GONE, chat.findViewById(R.id.msg_input_layout).getVisibility());
        TextView reply = chat.findViewById(R.id.msg_tv_reply);
        assertEquals("回复并介绍自己", reply.getText().toString());
        reply.performClick();
        waitFor(() -> sent("v1/private_msgs.json").size() == 1);
        assertEquals("user_id=15&target_member_id=41&msg_type=Q&value=7&content=", sort(sent("v1/private_msgs.json").get(0).body()));

        // The secretary's question: its answers are buttons on the last row.
        ChatActivity secretary = open("12", "0", SECRETARY);
        // Row 2 is the secretary chat's last row. The children of its answer layout are the answer
        // buttons, index 0 first.
        ViewGroup answers = row(secretary, 2).findViewById(R.id.mi_answer_layout);
        assertEquals(View.VISIBLE, answers.getVisibility());
        assertEquals("无所谓", ((TextView) answers.getChildAt(1)).getText().toString());
        answers.getChildAt(0).performClick();
        waitFor(() -> sent("v1/private_msgs.json").size() == 2);
        assertEquals("user_id=12&target_member_id=" + SECRETARY + "&msg_type=A&value=1&content=希望是同城的",
                sort(sent("v1/private_msgs.json").get(1).body()));
    }

    /** The geocoder of a device in Hangzhou. */
    @Implements(Geocoder.class)
    public static class HangzhouGeocoder {
        /**
         * Replaces getFromLocation: latitude, longitude and maxResults are ignored, and the single
         * address has only a locality, which ends the sent location value.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setLocality("杭州市");
            return Collections.singletonList(address);
        }
    }

    @Test
    @Config(shadows = HangzhouGeocoder.class)
    public void sharesMyLocationAndOnlyAVipSeesAnother() throws Exception {
        // Granted before the chat opens, for the location request made by the send-location
        // button.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ChatActivity chat = open("12", "0", "31");
        chat.findViewById(R.id.msg_btn_chat_add).performClick();
        chat.findViewById(R.id.msg_bt_send_location).performClick();
        assertEquals("正在获取位置", ShadowToast.getTextOfLatestToast());
        // A current network-provider fix. The sent value joins its latitude, its longitude and the
        // geocoded locality with commas.
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(30.25);
        fix.setLongitude(120.16);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) chat.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        waitFor(() -> sent("v1/private_msgs.json").size() == 1);
        assertEquals("user_id=12&target_member_id=31&msg_type=Location&value=30.25,120.16,杭州市&content=我的位置",
                sort(sent("v1/private_msgs.json").get(0).body()));

        // Mei's location, for a man who is no VIP: the VIP page.
        View map = row(chat, 2);
        assertEquals("杭州 西湖", ((TextView) map.findViewById(R.id.msg_tv_map_desc)).getText().toString());
        // For a man without VIP, the map's VIP overlay opens the VIP product page instead of the
        // location.
        map.findViewById(R.id.msg_iv_map_vip).performClick();
        Intent vip = next(chat);
        assertEquals(DetailWebViewActivity.class.getName(), vip.getComponent().getClassName());
        assertTrue(vip.getStringExtra("url").endsWith("/products/vips"));
    }

    @Test
    public void callFromItsButtonEndsAsACancelledCallInTheChat() throws Exception {
        ChatActivity chat = open("15", "1", "41");
        chat.findViewById(R.id.msg_btn_chat_add).performClick();
        View callButton = chat.findViewById(R.id.msg_btn_send_audio_call);
        // A woman sees the call button; for the man in the next test it is gone.
        assertEquals(View.VISIBLE, callButton.getVisibility());
        callButton.performClick();
        // The call is started for a result, which carries the outcome back to the chat.
        Intent call = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(AudioCallActivity.ACTION_CALL_SEND, call.getAction());

        // The recorded intent is built into a real AudioCallActivity, so its layout and buttons
        // can be checked.
        AudioCallActivity screen = start(AudioCallActivity.class, call);
        assertEquals("Mei", ((TextView) screen.findViewById(R.id.text_call_name)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_call_send).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.layout_call_receive).getVisibility());
        screen.findViewById(R.id.btn_audio_call_x).performClick();
        assertTrue(screen.isFinishing());
        // Robolectric does not deliver the result by itself, so the call screen's result code and
        // intent are handed to the chat here.
        shadowOf(chat).receiveResult(call, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        waitFor(() -> sent("v1/private_msgs.json").size() == 1);
        // The outcome goes out as text: the status followed by @icon-phone. The row shows the
        // phone icon and the status without that suffix.
        assertEquals("user_id=15&target_member_id=41&msg_type=Content&value=&content=已取消@icon-phone",
                sort(sent("v1/private_msgs.json").get(0).body()));
        View last = row(chat, 1);
        assertEquals(View.VISIBLE, last.findViewById(R.id.iv_icon_phone).getVisibility());
        assertEquals("已取消", ((TextView) last.findViewById(R.id.tv_chatcontent)).getText().toString().trim());
    }

    @Test
    public void manWithoutPrivilegeGetsTheSimulatedCallOnceADay() throws Exception {
        // Image among the last two messages: the call comes in; a man sees no call button himself.
        ChatActivity chat = open("12", "0", "32");
        chat.findViewById(R.id.msg_btn_chat_add).performClick();
        assertEquals(View.GONE, chat.findViewById(R.id.msg_btn_send_audio_call).getVisibility());
        // No click starts this call; it was started while the chat opened.
        Intent call = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(AudioCallActivity.ACTION_CALL_RECEIVE, call.getAction());

        AudioCallActivity screen = start(AudioCallActivity.class, call);
        screen.findViewById(R.id.layout_audio_call_reject).performClick();
        shadowOf(chat).receiveResult(call, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // The record and, 2 s later, a tease come from her.
        waitFor(() -> sent("v1/private_msgs.json").size() == 2);
        // The first send is the call record, posted as coming from the member: sender and target
        // are swapped, and the Member_id header names her.
        StandInServer.Recorded record = sent("v1/private_msgs.json").get(0);
        assertEquals("user_id=32&target_member_id=12&msg_type=Content&value=&content=已拒绝@icon-phone", sort(record.body()));
        assertEquals(List.of("32"), record.headers().get("Member_id"));
        assertEquals(4, adapter(chat).getCount());

        // Opened again the same day: no second call.
        ChatActivity again = open("12", "0", "32");
        idle();
        // Returns null when no activity was started for a result, so the second open started no
        // call.
        assertNull(shadowOf(again).getNextStartedActivityForResult());
    }

    @Test
    public void secretaryLinksAndMediaRowsOpenWhatTheyShow() throws Exception {
        ChatActivity chat = open("12", "0", SECRETARY);
        // The secretary's first row shows its two links; each tap is checked on the intent it
        // starts.
        View first = row(chat, 0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.secretary_layout).getVisibility());
        first.findViewById(R.id.tv_content_link1).performClick();
        assertTrue(next(chat).getStringExtra("url").endsWith("/members/myinfo"));
        first.findViewById(R.id.tv_content_link2).performClick();
        Intent upload = next(chat);
        assertEquals(WXEntryActivity.class.getName(), upload.getComponent().getClassName());
        assertEquals(WXEntryActivity.TAB_ME, upload.getIntExtra("tab_index", 0));
        row(chat, 1).findViewById(R.id.tv_chatcontent).performClick();
        assertEquals("reload_tab", next(chat).getAction());

        // Rows recycled as the list does: the link row for the question, the question row for the
        // secretary's links.
        ListView list = list(chat);
        // getView(1) builds a link row, which is then reused as the convertView for row 2, the
        // question. A tap on its content must start nothing, so no click from the link row carries
        // over.
        adapter(chat).getView(2, adapter(chat).getView(1, null, list), list).findViewById(R.id.tv_chatcontent).performClick();
        assertNull(next(chat));
        // The reverse case: the question row, with its answers shown, reused for row 0 must hide
        // the answer layout.
        View links = adapter(chat).getView(0, adapter(chat).getView(2, null, list), list);
        assertEquals(View.GONE, links.findViewById(R.id.mi_answer_layout).getVisibility());

        ChatActivity media = open("12", "0", "32");
        // Takes off the call intent this chat starts when it opens.
        next(media);
        View voice = row(media, 0);
        assertEquals(View.VISIBLE, voice.findViewById(R.id.msg_iv_music).getVisibility());
        // A clip that takes 3 s to buffer: the tap does not wait for it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 3000));
        long tapped = SystemClock.uptimeMillis();
        voice.findViewById(R.id.msg_iv_music).performClick();
        // The same uptime before and after the click shows the tap did not wait for the 3000 ms
        // preparation.
        assertEquals(tapped, SystemClock.uptimeMillis());
        // The player is read by reflection from the adapter's private field, then polled until it
        // plays.
        Field player = ChatMsgViewAdapter.class.getDeclaredField("mMediaPlayer");
        player.setAccessible(true);
        MediaPlayer playing = (MediaPlayer) player.get(adapter(media));
        waitFor(playing::isPlaying);
        View image = row(media, 1);
        assertEquals(View.VISIBLE, image.findViewById(R.id.image_layout).getVisibility());
        image.findViewById(R.id.iv_userhead).performClick();
        Intent profile = next(media);
        assertEquals(MemberDetailActivity2.class.getName(), profile.getComponent().getClassName());
        assertEquals("32", profile.getStringExtra("target_id"));
        // The profile is opened for member 32 alone, with no list of ids to page through.
        assertFalse(profile.hasExtra("idList") && profile.getParcelableArrayExtra("idList") != null);
    }
}
