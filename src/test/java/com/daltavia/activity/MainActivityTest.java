/*
 * Robolectric tests drive MainActivity against a local test server that answers from
 * main_home.json, and choose the logged-in member by committing a JSON string under
 * "current_member" before the activity is built. setUp starts a fresh server for each test and
 * tearDown stops it. Tests poll the main looper with waitFor until asynchronous replies reach the
 * views, read the screen through texts, and scroll lists with drag. Assertions check both what the
 * views show and which requests the server recorded, so a test fails on a missing query parameter
 * even when the screen looks right.
 */
package com.daltavia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltavia.model.Conversation;
import com.daltavia.view.SetQADialog;
import com.elvavik.MemberDetailActivity2;
import com.elvavik.SplashActivity;
import com.elvavik.network.TestServer;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.nostra13.universalimageloader.core.ImageLoader;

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

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import me.daltavia.R;
import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Replaced in every setUp; its requests() log is what the assertions search.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Every test here reads the same fixture, so the tests pick different member ids and sexes
        // to get different answers from the same server.
        server = TestServer.start("main_home.json");
    }

    @After
    public void tearDown() {
        // This runs after failed tests too, so one test's server never answers the next test.
        server.stop();
    }

    /**
     * The preference must be committed before buildActivity, because setup() runs the activity
     * through create, start and resume at once, and the member is needed then. commit() writes
     * synchronously. The returned activity is already resumed.
     */
    private MainActivity start(String member) {
        RuntimeEnvironment.getApplication().getSharedPreferences("daltavia", Context.MODE_PRIVATE).edit().putString("current_member", member).commit();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Polls up to 100 rounds. Each round advances the paused main looper by 100 ms of fake time
     * and sleeps 20 ms of real time, so background network threads can post their replies. The
     * worst case is about 10 s of looper time and 2 s of wall time. The closing assert evaluates
     * the condition again, so a timeout fails the test instead of returning quietly.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Depth-first walk that appends the text of each visible TextView, followed by '|'. Only a
     * view's own visibility is checked, so a visible child under a hidden parent still counts. A
     * visible but empty TextView adds a bare '|', which is why expected strings contain "||". For
     * example, "Mei" followed by an empty view gives "Mei||".
     */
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

    /**
     * A single-step swipe at x=10 from y=300 to 300+dy over 100 ms. A negative dy moves the finger
     * up to reach the end of the list and load more. A positive dy pulls down to refresh.
     */
    private static void drag(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 300 + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 300 + dy, 0));
    }

    @Test
    public void manSeesFateGridThatLoadsMoreAndRefreshes() throws Exception {
        // Sex 0 gives this member the grid. Id 12 must reach the server as id=12 in the home
        // request.
        MainActivity main = start("{\"id\":\"12\",\"nickname\":\"Lin\",\"sex\":0}");
        XRecyclerView grid = main.findViewById(R.id.recyclerView);
        // The fixture's first page holds three members.
        waitFor(() -> grid.getAdapter().getItemCount() == 3);
        assertTrue(texts(grid).contains("Mei|26岁 · 163cm · 杭州|Xia|"));
        // The first cell's avatar view must have been handed to ImageLoader with the fixture's
        // URL. startsWith ignores anything that follows it.
        assertTrue(ImageLoader.getInstance().getLoadingUriForView((ImageView) grid.findViewById(R.id.member_avatar)).startsWith("http://127.0.0.1:9/31.jpg"));
        assertEquals(View.GONE, main.findViewById(R.id.fate_loading).getVisibility());
        assertTrue(server.requests().stream().anyMatch(r -> r.path().equals("v2/members/home.json") && r.query().contains("id=12")));

        // Scrolling past the end appends a page (3 to 6). Pulling down then replaces the list with
        // the first page again (back to 3), so a refresh does not append.
        drag(grid, -200);
        waitFor(() -> grid.getAdapter().getItemCount() == 6);
        drag(grid, 200);
        waitFor(() -> grid.getAdapter().getItemCount() == 3);

        ((ViewGroup) grid.getChildAt(0)).getChildAt(1).performClick();
        // Robolectric records started activities instead of launching them. The click on the first
        // cell's second child must produce a detail intent whose target_id is the string "32".
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(MemberDetailActivity2.class.getName(), detail.getComponent().getClassName());
        assertEquals("32", detail.getStringExtra("target_id"));
    }

    /** The card on top of a deck: the last one laid. */
    private static View top(View cardFragment) {
        // Cards are added in the order they are laid, so the last index is the top card. On an
        // empty deck, getChildAt(-1) returns null, which is why callers check top(...) != null
        // first.
        ViewGroup deck = cardFragment.findViewById(R.id.card_deck);
        return deck.getChildAt(deck.getChildCount() - 1);
    }

    @Test
    public void womanSeesRecommendedDeckThenFollowersWithQuestionDialog() throws Exception {
        // Sex 1 brings up two card fragments, fav and follow. Only fav is visible at first.
        MainActivity main = start("{\"id\":\"7\",\"nickname\":\"Mei\",\"sex\":1}");
        View fav = main.findViewById(R.id.cardFav);
        View follow = main.findViewById(R.id.cardFollow);
        TextView count = main.findViewById(R.id.txt_follower_count);
        // Three things must hold together: a card is laid, the top card's first text is "Tao", and
        // the follower count reads "2".
        waitFor(() -> top(fav) != null && texts(top(fav)).startsWith("Tao|") && count.getText().toString().equals("2"));
        assertEquals(View.GONE, follow.getVisibility());

        // The segment switch hides fav, shows follow, and for this member also raises a
        // SetQADialog.
        main.findViewById(R.id.seg_follow).performClick();
        waitFor(() -> top(follow) != null && texts(top(follow)).startsWith("Jun|"));
        assertEquals(View.GONE, fav.getVisibility());
        assertTrue(ShadowDialog.getLatestDialog() instanceof SetQADialog);
        Dialog qa = ShadowDialog.getLatestDialog();
        assertTrue(qa.isShowing());
        // She chooses a template and writes one of her own, both for her bank.
        ViewGroup questions = qa.findViewById(R.id.set_qa_questions);
        // The dialog loads its two template questions asynchronously.
        waitFor(() -> texts(questions).equals("你理想的周末怎么过?|你会做饭吗?|"));
        questions.getChildAt(1).performClick();
        // The selection is applied after the click is handled, not during performClick, so the
        // test waits for it.
        waitFor(() -> questions.getChildAt(1).isSelected());
        ((TextView) qa.findViewById(R.id.set_qa_own)).setText("你养猫吗?");
        qa.findViewById(R.id.set_qa_create).performClick();
        // shownToastCount counts every toast shown since the test began, so exactly two are
        // expected, the latest being the bank message.
        waitFor(() -> "已放进你的问题库".equals(ShadowToast.getTextOfLatestToast()) && ShadowToast.shownToastCount() == 2);
        qa.findViewById(R.id.set_qa_close).performClick();

        // The tap updates the screen synchronously: the count drops from 2 to 1 and the next card,
        // Kai, is on top with no wait. Only the like request for target 51 arrives later.
        top(follow).performClick();
        assertEquals("1", count.getText().toString());
        assertTrue(texts(top(follow)).startsWith("Kai|"));
        waitFor(() -> server.requests().stream().anyMatch(r -> r.path().equals("v2/members/7/fe_like.json") && r.query().contains("target_id=51")));
    }

    @Test
    public void womanSeesUnreadBadgeFollowerCountAndQuestionBank() throws Exception {
        // The token t7 must be carried as token=t7 on the private-message query.
        MainActivity main = start("{\"id\":\"7\",\"nickname\":\"Mei\",\"sex\":1,\"token\":\"t7\"}");
        TextView badge = main.findViewById(R.id.main_tab_home_unread);
        TextView followers = main.findViewById(R.id.txt_follower_count);
        // question_bank_id reads 0 until a value is stored, so waiting for 5 proves the bank id
        // from the server was saved.
        waitFor(() -> badge.getVisibility() == View.VISIBLE && "2".equals(followers.getText().toString())
                && main.getSharedPreferences("daltavia", Context.MODE_PRIVATE).getInt("question_bank_id", 0) == 5);
        assertEquals("2", badge.getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.mi_icon_unread).getVisibility());
        // The target_member_id literal is matched as a substring of the query.
        assertTrue(server.requests().stream().anyMatch(r -> r.path().equals("v1/private_msgs/get_by_member.json")
                && r.query().contains("target_member_id=3d12f69b6c32ad86615193e651ddd1ab") && r.query().contains("token=t7")));

        main.findViewById(R.id.mi_unread_layout).performClick();
        // The started activity is not launched by Robolectric, so the test builds
        // MsgCenterActivity itself from the captured intent.
        Intent center = shadowOf(main).getNextStartedActivity();
        assertEquals(MsgCenterActivity.class.getName(), center.getComponent().getClassName());
        ViewGroup list = Robolectric.buildActivity(MsgCenterActivity.class, center).setup().get().findViewById(R.id.msg_center_list);
        waitFor(() -> list.getChildCount() == 4);
        assertEquals("Jun 关注了你|2024-05-18 10:12|", texts(list.getChildAt(0)));
        // The "||" ending means the second row has one visible, empty TextView.
        assertEquals("欢迎来到相亲广场||", texts(list.getChildAt(1)));
    }

    @Test
    public void followerCountWaitsForTheHomeToComeBack() throws Exception {
        // The preference is set inline because the test needs the ActivityController itself in
        // order to pause.
        RuntimeEnvironment.getApplication().getSharedPreferences("daltavia", Context.MODE_PRIVATE).edit().putString("current_member", "{\"id\":\"7\",\"nickname\":\"Mei\",\"sex\":1}").commit();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // While paused, 2 s of looper time plus 200 ms of real time pass with no followers_count
        // request. The request appears only after resume, so it is tied to the activity coming
        // back.
        main.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Thread.sleep(200);
        assertEquals(0, server.requests().stream().filter(r -> r.path().equals("v2/members/7/followers_count.json")).count());
        main.resume();
        waitFor(() -> server.requests().stream().anyMatch(r -> r.path().equals("v2/members/7/followers_count.json")));
    }

    @Test
    public void unreadCountLeavesNoDatabaseOpen() throws Exception {
        MainActivity main = start("{\"id\":\"12\",\"nickname\":\"Lin\",\"sex\":0}");
        // The local store is there, as once conversations have been kept.
        assertEquals(0, Conversation.unreadCount());
        // The first call runs before the baseline is taken, so anything it opens once is not
        // counted.
        main.refreshUnreadCount();
        // On Linux, /proc/self/fd lists this process's open file descriptors. Twenty more calls
        // must add fewer than 10. One descriptor left open per call would add 20 and fail the
        // test.
        int open = new File("/proc/self/fd").list().length;
        for (int i = 0; i < 20; i++) {
            main.refreshUnreadCount();
        }
        assertTrue(new File("/proc/self/fd").list().length < open + 10);
    }

    @Test
    public void womanWithQuestionBankGetsNoQuestionDialog() throws Exception {
        MainActivity main = start("{\"id\":\"8\",\"nickname\":\"Lu\",\"sex\":1}");
        // For member 8 the server reports an existing bank, and the activity records that as
        // torture_question = true.
        waitFor(() -> main.getSharedPreferences("daltavia", Context.MODE_PRIVATE).getBoolean("torture_question", false));
        main.findViewById(R.id.seg_follow).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.cardFollow).getVisibility());
        // Robolectric clears its dialog record between tests, so null means no dialog was shown in
        // this test at all.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void error30005FromServerClosesMainAndRestartsSplash() throws Exception {
        MainActivity main = start("{\"id\":\"9\",\"nickname\":\"Yan\",\"sex\":1}");
        // Member 9's home request gets error 30005. The activity finishes itself and starts
        // SplashActivity, which is recorded as the next started activity.
        waitFor(main::isFinishing);
        assertEquals(SplashActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
