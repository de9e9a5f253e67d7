/*
 * Each test commits a member to the "current_member" preference, builds MainActivity, opens the
 * messages tab and waits for the conversation rows. moments() then switches to the second inner
 * tab and waits for the three-row moment feed. The controller and activity are kept in fields so
 * tests can pause and resume, and so tearDown can take the activity down before the server stops.
 * Checks combine view text from texts, request counts from the server log via requests, the local
 * store (DaoAdapter, BaseModel, ConversationStatus), and Robolectric's records of dialogs, toasts
 * and started activities. One test builds MomentAdapter alone, with no activity, to check that a
 * reused row is rebound correctly.
 */
package com.daltavia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltavia.db.DaoAdapter;
import com.daltavia.model.BaseModel;
import com.daltavia.model.Conversation;
import com.daltavia.model.ConversationStatus;
import com.daltavia.model.Moment;
import com.daltavia.model.Msg;
import com.daltavia.model.V2Member;
import com.daltavia.utils.AppBus;
import com.daltavia.view.adapter.MomentAdapter;
import com.elvavik.MemberDetailActivity2;
import com.elvavik.UploadAvatarActivity;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import me.daltavia.R;
import stubs.server.StandInServer;

/** The messages tab of MainActivity: conversations and moments, against msg_tab.json. */
@RunWith(RobolectricTestRunner.class)
public class MsgTabTest {
    private StandInServer server;
    /**
     * Stays null in the test that never calls open, which is why tearDown checks it.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start("msg_tab.json");
    }

    @After
    public void tearDown() {
        // Its fragments leave the bus, as when the app closes.
        if (controller != null) {
            // The calls run in lifecycle order from the resumed state that setup() leaves.
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    private void open(String member) throws InterruptedException {
        // Two rows is what most tests here expect from msg_tab.json. Members 13 and 40 pass 1 and
        // 0 instead.
        open(member, 2);
    }

    private void open(String member, int conversations) throws InterruptedException {
        RuntimeEnvironment.getApplication().getSharedPreferences("daltavia", Context.MODE_PRIVATE).edit().putString("current_member", member).commit();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        ((View) main.findViewById(R.id.main_tab_msg).getParent()).performClick();
        // list() returns null until the tab's fragment has inflated, so the null check comes
        // first. The wait then needs exactly the expected row count, zero included.
        waitFor(() -> list() != null && list().getChildCount() == conversations);
    }

    private ViewGroup list() {
        // Looked up on each call because the view does not exist before the messages tab is
        // opened.
        return main.findViewById(R.id.conversation_recyclerView);
    }

    /**
     * Clicks the second inner tab, waits for xrefreshView to exist, then waits for three rows.
     * Calling it a second time clicks the tab again and repeats both waits.
     */
    private ViewGroup moments() throws InterruptedException {
        ((ViewGroup) main.findViewById(R.id.tableayout)).getChildAt(1).performClick();
        waitFor(() -> main.findViewById(R.id.xrefreshView) != null);
        // The lookup is scoped under xrefreshView, so another view with the same recyclerView id
        // elsewhere in the activity is not picked up.
        ViewGroup moments = main.findViewById(R.id.xrefreshView).findViewById(R.id.recyclerView);
        waitFor(() -> moments.getChildCount() == 3);
        return moments;
    }

    private long requests(String path, String query) {
        // Requests without a query are skipped. The match is a substring test, so a
        // multi-parameter string such as "member_id=12&page=0&sex=1" needs those parameters
        // adjacent and in that order.
        return server.requests().stream().filter(r -> r.path().equals(path) && r.query() != null && r.query().contains(query)).count();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    private static void drag(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 300 + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 300 + dy, 0));
    }

    /**
     * Saves the message to the local store before returning it. Tests then post it on AppBus or
     * just leave it stored. Conversation 501 is Mei's row, and member id "12" is Lin's own id.
     */
    private static Msg msgFrom(String memberId, int conversationId, Context context) {
        Msg msg = new Msg();
        msg.member_id = memberId;
        msg.conversation_id = conversationId;
        msg.doSave(context);
        return msg;
    }

    @Test
    public void conversationsLoadPageByPageAndAreCachedLocally() throws Exception {
        open("{\"id\":\"12\",\"nickname\":\"Lin\",\"sex\":0}");
        // Each row shows a nickname, the last message and one visible empty TextView.
        assertEquals("Mei|对方已回复||", texts(list().getChildAt(0)));
        assertEquals("Xia|新的消息||", texts(list().getChildAt(1)));
        // Pages count from 0. A man (sex 0) asks for sex=1 conversations, and the sex selector
        // stays hidden for him.
        assertEquals(1, requests("v2/conversations.json", "member_id=12&page=0&sex=1"));
        assertEquals(View.GONE, main.findViewById(R.id.layout_sex).getVisibility());
        // The local cache is written asynchronously, so the test waits for both rows to be stored.
        waitFor(() -> DaoAdapter.get().getConversationDao().queryAll().size() == 2);

        // Page 1 adds one row, giving 3 in all.
        drag(list(), -200);
        waitFor(() -> list().getChildCount() == 3);
        assertEquals(1, requests("v2/conversations.json", "page=1"));
        // Page 0 again replaces the list, and the cached rows of the same conversations.
        drag(list(), 200);
        // The refresh drops the list back to page 0's two rows.
        waitFor(() -> list().getChildCount() == 2);
        waitFor(() -> requests("v2/conversations.json", "page=0") == 2);
        Thread.sleep(300);
        // The sleep lets the background write finish. The store then holds 3 rows: the two page-0
        // conversations replaced in place plus the page-1 one, not 5.
        assertEquals(3, BaseModel.count(Conversation.class));
    }

    @Test
    public void newMessageRefreshesAtOnceOrWhenMainComesBack() throws Exception {
        open("{\"id\":\"12\",\"nickname\":\"Lin\",\"sex\":0}");
        // With the activity resumed, the post updates row 0 synchronously, adding an unread "1",
        // and then triggers a reload of page 0.
        AppBus.getInstance().post(msgFrom("31", 501, main));
        assertEquals("Mei|对方已回复||1|", texts(list().getChildAt(0)));
        waitFor(() -> requests("v2/conversations.json", "page=0") == 2);

        // While paused, two messages arrive, one from Mei and one carrying Lin's own id. A second
        // of looper time sends no request.
        controller.pause();
        AppBus.getInstance().post(msgFrom("31", 501, main));
        AppBus.getInstance().post(msgFrom("12", 501, main));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, requests("v2/conversations.json", "page=0"));
        controller.resume();
        // The tab badge reads "2" as soon as the activity resumes, before any reload, and a page-0
        // reload follows.
        assertEquals("2", ((TextView) main.findViewById(R.id.main_tab_msg_unread)).getText().toString());
        waitFor(() -> requests("v2/conversations.json", "page=0") == 3);
    }

    @Test
    public void refreshAskedWhileMoreIsLoadingKeepsThePageLoaded() throws Exception {
        open("{\"id\":\"12\",\"nickname\":\"Lin\",\"sex\":0}");
        // This starts the request for page 1. The bus message arrives while that request is still
        // out.
        drag(list(), -200);
        // A message comes in before the next page is in.
        AppBus.getInstance().post(msgFrom("31", 501, main));
        waitFor(() -> list().getChildCount() == 3);
        // After another second the list still has 3 rows starting with Mei, so the loaded page was
        // not replaced by page 0 alone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(3, list().getChildCount());
        assertTrue(texts(list()).startsWith("Mei|"));
    }

    @Test
    public void failedReloadAfterADeleteLetsLaterLoadsStartAgain() throws Exception {
        // For member 14, deleting the first row is followed by a reload for page=1, and the
        // fixture fails it.
        open("{\"id\":\"14\",\"nickname\":\"He\",\"sex\":0}");
        list().getChildAt(0).performLongClick();
        ((CustomDialog) ShadowDialog.getLatestDialog()).btnPositive.performClick();
        // The reload after the delete asks for the next page, which fails.
        waitFor(() -> requests("v2/conversations.json", "member_id=14&page=1") == 1);
        assertEquals(1, list().getChildCount());
        // A pull taken while that request is still out is dropped; the next one is not.
        waitFor(() -> {
            drag(list(), 200);
            return requests("v2/conversations.json", "member_id=14&page=0") >= 2;
        });
        // The accepted refresh brings back two rows.
        waitFor(() -> list().getChildCount() == 2);
    }

    @Test
    public void matchmakerSwitchesToMaleConversations() throws Exception {
        // A matchmaker with sex 1 starts with no rows, so the empty view shows.
        open("{\"id\":\"40\",\"nickname\":\"Wu\",\"sex\":1,\"isMatchmaker\":true}", 0);
        waitFor(() -> main.findViewById(R.id.conversations_null_data).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.layout_male).performClick();
        waitFor(() -> list().getChildCount() == 1);
        assertEquals(View.GONE, main.findViewById(R.id.conversations_null_data).getVisibility());
        // Choosing male asks for sex=0, so the sex parameter gives the sex of the conversation
        // partners.
        assertEquals(1, requests("v2/conversations.json", "member_id=40&page=0&sex=0"));
    }

    @Test
    public void memberWithoutAvatarGetsATipToUploadOne() throws Exception {
        // Member 13 gets one row: a tip whose visible text, with the separators stripped, equals
        // the resource string.
        open("{\"id\":\"13\",\"nickname\":\"Bo\",\"sex\":0}", 1);
        assertEquals(main.getString(R.string.conversations_tip_avatar), texts(list()).replace("|", ""));
        list().getChildAt(0).performClick();
        assertEquals(UploadAvatarActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rowOpensTheConversationWhichMayReportItRemoved() throws Exception {
        open("{\"id\":\"12\",\"nickname\":\"Lin\",\"sex\":0}");
        list().getChildAt(1).performClick();
        // Started for a result, so the chat screen can report back. The chosen row's conversation
        // travels serialized and has id 502.
        Intent chat = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(502, ((Conversation) chat.getSerializableExtra("conversation")).conversation_id);
        // The result is delivered synchronously. isRemove = "remove" drops that row at once,
        // leaving Mei's.
        shadowOf(main).receiveResult(chat, Activity.RESULT_OK, new Intent().putExtra("isRemove", "remove"));
        assertEquals(1, list().getChildCount());
        assertTrue(texts(list()).startsWith("Mei|"));
    }

    @Test
    public void deletingAConversationRemovesItsRowAndZeroesItsUnread() throws Exception {
        open("{\"id\":\"12\",\"nickname\":\"Lin\",\"sex\":0}");
        // Stored only, not posted, so conversation 501 has an unread message before the delete.
        msgFrom("31", 501, main);
        list().getChildAt(0).performLongClick();
        CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否要删除会话", dialog.textHeader.getText().toString());
        dialog.btnPositive.performClick();
        waitFor(() -> list().getChildCount() == 1);
        assertTrue(texts(list()).startsWith("Xia|"));
        // The delete is sent as switch=3 for conversation 501 and member 12.
        assertEquals(1, requests("v2/conversations/con_switch.json", "conversation_id=501&member_id=12&switch=3"));
        // CONVERSATIONID is the column name used in the query string. The stored unread count for
        // 501 must be 0 after the delete.
        assertEquals(0, ConversationStatus.find(ConversationStatus.class, "CONVERSATIONID = ?", "501").get(0).unreadCount);

        // The server refuses: its message is shown and the row stays.
        list().getChildAt(0).performLongClick();
        ((CustomDialog) ShadowDialog.getLatestDialog()).btnPositive.performClick();
        // The second delete, now of Xia's row, is refused, and the toast shows the server's text.
        waitFor(() -> "会话不能删除".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, list().getChildCount());
    }

    @Test
    public void disabledNotificationsAskToOpenTheSettings() throws Exception {
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // Notifications are disabled before open, so the dialog is already showing once the tab is
        // up.
        shadowOf(notifications).setNotificationsEnabled(false);
        open("{\"id\":\"12\",\"nickname\":\"Lin\",\"sex\":0}");
        CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.textContent.getText().toString().startsWith("亲，为了您不错失任何一条消息"));
        dialog.btnPositive.performClick();
        Intent settings = shadowOf(main).getNextStartedActivity();
        // The positive button opens the app's notification settings, with this package passed as
        // EXTRA_APP_PACKAGE.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(main.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    @Test
    public void momentFeedLoadsAfterTheLastMomentAndRefreshesFromTheNewestClearingItsUnreadCount() throws Exception {
        open("{\"id\":\"12\",\"nickname\":\"Lin\",\"sex\":0}");
        ViewGroup moments = moments();
        assertTrue(texts(moments.getChildAt(0)).startsWith("Mei||周末去西湖边走了走"));
        // The newest moment id seen, 9003 from the first row, is stored as a string preference.
        assertEquals("9003", main.getSharedPreferences("daltavia", Context.MODE_PRIVATE).getString("moment_id", null));
        // Back on the main screen, the moments after the newest seen show beside the tab.
        controller.pause().resume();
        TextView unread = main.findViewById(R.id.mi_icon_unread);
        waitFor(() -> unread.isShown() && "2".equals(unread.getText().toString()));
        View xrefresh = main.findViewById(R.id.xrefreshView);
        // Loading more asks for moment_id=9001, the id of the last row, and adds one row for 4 in
        // all.
        drag(xrefresh, -200);
        waitFor(() -> moments.getChildCount() == 4);
        assertEquals(1, requests("v2/moments.json", "moment_id=9001"));
        // Refreshing asks for moment_id=0, the second such request after the first load. The feed
        // goes back to 3 rows, and the unread layout is hidden.
        drag(xrefresh, 200);
        waitFor(() -> moments.getChildCount() == 3);
        assertEquals(2, requests("v2/moments.json", "moment_id=0"));
        assertEquals(View.GONE, main.findViewById(R.id.mi_unread_layout).getVisibility());
    }

    @Test
    public void longMomentTextFoldsAndUnfolds() throws Exception {
        open("{\"id\":\"12\",\"nickname\":\"Lin\",\"sex\":0}");
        View row = moments().getChildAt(0);
        TextView all = row.findViewById(R.id.text_all_content);
        // The first moment's text is long enough to show the fold toggle. The second row's toggle
        // stays GONE.
        assertEquals("全文", all.getText().toString());
        assertEquals(View.GONE, moments().getChildAt(1).findViewById(R.id.text_all_content).getVisibility());
        all.performClick();
        // The click changes the toggle's label and swaps text_content for text_content2.
        assertEquals("收起", all.getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.text_content2).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.text_content).getVisibility());
    }

    @Test
    public void likeThenUnlikeCopiesCountFromServer() throws Exception {
        open("{\"id\":\"12\",\"nickname\":\"Lin\",\"sex\":0}");
        ViewGroup moments = moments();
        // Liking moment 9003 takes the shown count to 4, and a second tap cancels it back to 3.
        // One request goes out with each operate value.
        moments.getChildAt(0).findViewById(R.id.layout_praise).performClick();
        waitFor(() -> "4".equals(((TextView) moments.getChildAt(0).findViewById(R.id.text_praise_count)).getText().toString()));
        moments.getChildAt(0).findViewById(R.id.layout_praise).performClick();
        waitFor(() -> "3".equals(((TextView) moments.getChildAt(0).findViewById(R.id.text_praise_count)).getText().toString()));
        assertEquals(1, requests("v2/moments/9003/like.json", "operate=like"));
        assertEquals(1, requests("v2/moments/9003/like.json", "operate=cancel"));

        // The fixture refuses the like on the second moment. Its message shows as a toast and the
        // count stays hidden.
        moments.getChildAt(1).findViewById(R.id.layout_praise).performClick();
        waitFor(() -> "今天点赞太多了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, moments.getChildAt(1).findViewById(R.id.text_praise_count).getVisibility());
    }

    @Test
    public void deleteOfMyMomentRemovesItOnlyWhenServerHidesIt() throws Exception {
        open("{\"id\":\"12\",\"nickname\":\"Lin\",\"sex\":0}");
        ViewGroup moments = moments();
        // The delete control shows only on the member's own moments. Row 0 is Mei's, while row 2
        // is Lin's.
        assertEquals(View.GONE, moments.getChildAt(0).findViewById(R.id.text_delete).getVisibility());
        moments.getChildAt(2).findViewById(R.id.text_delete).performClick();
        CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定", dialog.btnPositive.getText().toString());
        dialog.btnPositive.performClick();
        // The row is removed only after the server's reply, and the success toast follows.
        waitFor(() -> moments.getChildCount() == 2);
        assertEquals("动态删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteAnsweredAfterTheFeedRefreshedLeavesTheNewFeed() throws Exception {
        open("{\"id\":\"12\",\"nickname\":\"Lin\",\"sex\":0}");
        ViewGroup moments = moments();
        View xrefresh = main.findViewById(R.id.xrefreshView);
        drag(xrefresh, -200);
        waitFor(() -> moments.getChildCount() == 4);
        // The delete dialog is opened for the fourth row, which only the loaded page holds.
        moments.getChildAt(3).findViewById(R.id.text_delete).performClick();
        CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
        // The refresh lands before the delete is confirmed, leaving 3 rows.
        drag(xrefresh, 200);
        waitFor(() -> moments.getChildCount() == 3);
        dialog.btnPositive.performClick();
        waitFor(() -> "动态删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // When the delete's answer arrives against the refreshed feed, all three rows stay, and
        // the third is still Lin's.
        assertEquals(3, moments.getChildCount());
        assertTrue(texts(moments.getChildAt(2)).startsWith("Lin|"));
    }

    @Test
    public void momentWithoutAuthorShowsNothingOfTheRowsLastAuthor() {
        // No activity is built here. The current member is committed the same way the other tests
        // do it.
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("daltavia", Context.MODE_PRIVATE).edit().putString("current_member", "{\"id\":\"12\",\"nickname\":\"Lin\",\"sex\":0}").commit();
        Moment authored = new Moment();
        authored.id = "9003";
        authored.member = new V2Member();
        authored.member.id = "31";
        authored.member.nickname = "Mei";
        authored.member.age = 26;
        // This moment has no member at all.
        Moment anonymous = new Moment();
        anonymous.id = "9004";
        List<Moment> avatarClicks = new ArrayList<>();
        MomentAdapter adapter = new MomentAdapter(app, Arrays.asList(authored, anonymous));
        adapter.setListener(new MomentAdapter.ClickListener() {
            @Override
            public void clickPraise(Moment moment, int section) {
            }

            @Override
            public void clickDeleteMoment(String momentId, int section) {
            }

            @Override
            public void clickAvatar(Moment moment) {
                avatarClicks.add(moment);
            }
        });
        // The LinearLayout only serves as the parent when inflating the row, and view type 0 is
        // used.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new LinearLayout(app), 0);
        adapter.onBindViewHolder(row, 0);
        // The row is used again for the moment without an author.
        adapter.onBindViewHolder(row, 1);
        // Nickname and age are cleared to "" rather than keeping Mei's values from the first bind.
        assertEquals("", ((TextView) row.itemView.findViewById(R.id.text_nickname)).getText().toString());
        assertEquals("", ((TextView) row.itemView.findViewById(R.id.text_age)).getText().toString());
        row.itemView.findViewById(R.id.img_avatar).performClick();
        // With no author, the avatar click never reaches clickAvatar.
        assertTrue(avatarClicks.isEmpty());
    }

    @Test
    public void deleteAnsweredWithoutHideKeepsTheMoment() throws Exception {
        open("{\"id\":\"40\",\"nickname\":\"Wu\",\"sex\":1,\"isMatchmaker\":true}", 0);
        ViewGroup moments = moments();
        // Deletes moment 9002, on row 1. The fixture's answer does not hide it, so after 500 ms
        // all 3 rows remain.
        moments.getChildAt(1).findViewById(R.id.text_delete).performClick();
        ((CustomDialog) ShadowDialog.getLatestDialog()).btnPositive.performClick();
        waitFor(() -> server.requests().stream().anyMatch(r -> r.path().equals("v2/moments/9002/destroy.json")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(3, moments.getChildCount());

        // A matchmaker's own avatar opens nothing.
        moments.getChildAt(1).findViewById(R.id.img_avatar).performClick();
        // Row 1 is the matchmaker's own moment, and tapping its avatar gives this toast instead of
        // starting an activity.
        assertEquals("不可操作", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void avatarsOpenMemberOrCupidAndPicturesOpenTheViewer() throws Exception {
        open("{\"id\":\"12\",\"nickname\":\"Lin\",\"sex\":0}");
        ViewGroup moments = moments();
        moments.getChildAt(0).findViewById(R.id.img_avatar).performClick();
        Intent member = shadowOf(main).getNextStartedActivity();
        assertEquals(MemberDetailActivity2.class.getName(), member.getComponent().getClassName());
        // Row 0's author is Mei, so the detail screen gets target_id "31".
        assertEquals("31", member.getStringExtra("target_id"));

        moments.getChildAt(1).findViewById(R.id.img_avatar).performClick();
        Intent cupid = shadowOf(main).getNextStartedActivity();
        assertEquals(CupidActivity.class.getName(), cupid.getComponent().getClassName());
        // Row 1's avatar leads to CupidActivity with cupid_id "77".
        assertEquals("77", cupid.getStringExtra("cupid_id"));

        ViewGroup grid = moments.getChildAt(0).findViewById(R.id.griView);
        // The picture grid fills asynchronously with two images.
        waitFor(() -> grid.getChildCount() == 2);
        grid.getChildAt(1).findViewById(R.id.img_content).performClick();
        Intent viewer = shadowOf(main).getNextStartedActivity();
        assertEquals(ImageViewerActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer gets the index of the tapped picture and the full URL list, so entry 1 is the
        // second image's URL.
        assertEquals(1, viewer.getIntExtra("position", -1));
        assertEquals("http://127.0.0.1:9/b.jpg", viewer.getStringArrayListExtra("imgList").get(1));
    }
}
