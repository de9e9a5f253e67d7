/*
 * Tests the cupids tab of MainActivity, which holds two grids, baby cupids and matchmakers, each
 * loading pages from the server started from cupids.json. openTab stores a member, builds
 * MainActivity and taps the tab, while drag sends a synthetic touch gesture that either loads the
 * next page or pulls to refresh. The stored member id is what differs between tests, and each test
 * checks a different answer pattern: normal paging, resume restarting both grids, failing
 * load-more, an empty first page, a server error, an unparseable answer and empty lists. The
 * server records every request, and requests counts them by path and page.
 */
package com.daltavia.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.daltavia.activity.CupidActivity;
import com.daltavia.activity.MainActivity;
import com.elvavik.network.TestServer;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import me.daltavia.R;
import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CupidTabTest {
    private StandInServer server;
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        server.stop();
    }

    /** MainActivity for a stored man, with its red-matchmaker tab tapped open. */
    private MainActivity openTab(String memberId) throws Exception {
        server = TestServer.start("cupids.json");
        RuntimeEnvironment.getApplication().getSharedPreferences("daltavia", Context.MODE_PRIVATE).edit()
                .putString("current_member", "{\"id\":\"" + memberId + "\",\"nickname\":\"Lin\",\"sex\":0}").commit();
        // The member is written before setup so MainActivity finds it on create; the controller is
        // kept so a test can pause and resume the activity.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ((View) main.findViewById(R.id.main_tab_cupids).getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * Up to 100 rounds of 100 ms looper time plus 20 ms real sleep, then the final assert.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Down at (10, 300), then a move 50 ms later and an up 100 ms later at y 300 + dy: dy -200
     * ends at y 100, an upward swipe toward the list end that loads more, while +200 ends at y
     * 500, a pull down that refreshes.
     */
    private static void drag(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 300 + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 300 + dy, 0));
    }

    /** Grid, load-more, pull-to-refresh and a tap on the first avatar, in the list under listId. */
    private void pageThrough(MainActivity main, int listId, String path, String firstId) throws Exception {
        // Expects a first page of two cards, three after one load-more, and two again after the
        // refresh reloads page one.
        XRecyclerView grid = main.findViewById(listId).findViewById(R.id.recyclerView);
        waitFor(() -> grid.getAdapter().getItemCount() == 2);
        drag(grid, -200);
        waitFor(() -> grid.getAdapter().getItemCount() == 3);
        // Only member 12 is checked here, the member both paging tests open with.
        assertTrue(server.requests().stream().anyMatch(r -> r.path().equals(path) && r.query().contains("page=2") && r.query().contains("member_id=12")));
        drag(grid, 200);
        waitFor(() -> grid.getAdapter().getItemCount() == 2);

        // findViewById returns the first avatar in the grid, so the started CupidActivity must
        // carry firstId as cupid_id.
        grid.findViewById(R.id.cupid_avatar).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(CupidActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(firstId, page.getStringExtra("cupid_id"));
    }

    @Test
    public void babyCupidGridPagesAndOpensCupidPage() throws Exception {
        MainActivity main = openTab("12");
        View baby = main.findViewById(R.id.cupid_tab_baby);
        // cupid_tags appears once the first card is bound, and its tags are joined with spaces.
        waitFor(() -> baby.findViewById(R.id.cupid_tags) != null);
        assertEquals("Lily", ((TextView) baby.findViewById(R.id.cupid_nickname)).getText().toString());
        assertEquals("爱笑 细心 热心 健谈", ((TextView) baby.findViewById(R.id.cupid_tags)).getText().toString());
        pageThrough(main, R.id.cupid_tab_baby, "v2/cupids/baby_list.json", "61");
    }

    @Test
    public void matchmakerGridPagesAndOpensCupidPageThenHomeTabComesBack() throws Exception {
        MainActivity main = openTab("12");
        pageThrough(main, R.id.cupid_tab_matchmaker, "v2/cupids.json", "71");
        ((View) main.findViewById(R.id.main_tab_home).getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getFragmentManager().findFragmentByTag("tab0").isVisible());
        assertFalse(main.findViewById(R.id.cupid_tab_matchmaker).isShown());
    }

    /**
     * A substring check, so "page=1" would also count a request for page=10.
     */
    private long requests(String path, String page) {
        return server.requests().stream().filter(r -> r.path().equals(path) && r.query().contains(page)).count();
    }

    @Test
    public void backOnTheTabBothGridsStartAgainFromTheFirstPage() throws Exception {
        MainActivity main = openTab("12");
        XRecyclerView baby = main.findViewById(R.id.cupid_tab_baby).findViewById(R.id.recyclerView);
        XRecyclerView matchmaker = main.findViewById(R.id.cupid_tab_matchmaker).findViewById(R.id.recyclerView);
        waitFor(() -> baby.getAdapter().getItemCount() == 2 && matchmaker.getAdapter().getItemCount() == 2);
        drag(baby, -200);
        drag(matchmaker, -200);
        waitFor(() -> baby.getAdapter().getItemCount() == 3 && matchmaker.getAdapter().getItemCount() == 3);
        // Pausing and resuming MainActivity makes both grids ask for page 1 again, giving two
        // page-1 requests each (the first load and this one), and both lists drop back to two
        // cards.
        controller.pause().resume();
        waitFor(() -> requests("v2/cupids.json", "page=1") == 2 && requests("v2/cupids/baby_list.json", "page=1") == 2);
        waitFor(() -> baby.getAdapter().getItemCount() == 2 && matchmaker.getAdapter().getItemCount() == 2);
    }

    @Test
    public void failedLoadMoreAsksForTheSamePageAgain() throws Exception {
        MainActivity main = openTab("23");
        XRecyclerView baby = main.findViewById(R.id.cupid_tab_baby).findViewById(R.id.recyclerView);
        XRecyclerView matchmaker = main.findViewById(R.id.cupid_tab_matchmaker).findViewById(R.id.recyclerView);
        waitFor(() -> baby.getAdapter().getItemCount() == 2 && matchmaker.getAdapter().getItemCount() == 2);
        // Member 23's load-more fails each time: after round 1 two toasts have shown and after
        // round 2 four, one per grid per round.
        for (int i = 1; i <= 2; i++) {
            int failed = i;
            drag(baby, -200);
            drag(matchmaker, -200);
            waitFor(() -> ShadowToast.shownToastCount() == 2 * failed);
        }
        // Page 2 was asked for twice per grid and page 3 never, so a failed load does not advance
        // the page number.
        assertEquals(2, requests("v2/cupids.json", "page=2"));
        assertEquals(2, requests("v2/cupids/baby_list.json", "page=2"));
        assertEquals(0, requests("v2/cupids.json", "page=3") + requests("v2/cupids/baby_list.json", "page=3"));
    }

    @Test
    public void emptyFirstPageClearsTheGrid() throws Exception {
        View baby = openTab("24").findViewById(R.id.cupid_tab_baby);
        XRecyclerView grid = baby.findViewById(R.id.recyclerView);
        // Member 24: the test waits for the single first-page request, a load-more then adds an
        // avatar, and the refresh that follows brings back an empty first page, leaving no cards
        // and the no-data view shown.
        waitFor(() -> requests("v2/cupids/baby_list.json", "page=1") == 1);
        drag(grid, -200);
        waitFor(() -> grid.findViewById(R.id.cupid_avatar) != null);
        drag(grid, 200);
        waitFor(() -> grid.getChildCount() == 0);
        assertEquals(View.VISIBLE, baby.findViewById(R.id.cupid_noData).getVisibility());
    }

    @Test
    public void serverErrorIsToastedWithNoDataText() throws Exception {
        View baby = openTab("20").findViewById(R.id.cupid_tab_baby);
        // The server's error text is shown as a toast, the no-data view is visible and the
        // progress bar is hidden.
        waitFor(() -> ShadowToast.showedToast("服务器忙"));
        assertEquals(View.VISIBLE, baby.findViewById(R.id.cupid_noData).getVisibility());
        assertEquals(View.GONE, baby.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void unreadableAnswerToastsTheFailure() throws Exception {
        View matchmaker = openTab("21").findViewById(R.id.cupid_tab_matchmaker);
        // Exactly one toast, whose text includes the parser's BEGIN_ARRAY wording, and the no-data
        // view shown.
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("BEGIN_ARRAY"));
        assertEquals(View.VISIBLE, matchmaker.findViewById(R.id.cupid_noData).getVisibility());
    }

    @Test
    public void emptyListsShowNoDataAndMatchmakerHidesItsGrid() throws Exception {
        MainActivity main = openTab("22");
        View matchmaker = main.findViewById(R.id.cupid_tab_matchmaker);
        View baby = main.findViewById(R.id.cupid_tab_baby);
        // With empty lists the matchmaker grid hides its whole cupids_layout and shows no-data,
        // while the baby grid shows no-data.
        waitFor(() -> matchmaker.findViewById(R.id.cupids_layout).getVisibility() == View.GONE
                && baby.findViewById(R.id.cupid_noData).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, matchmaker.findViewById(R.id.cupid_noData).getVisibility());
    }
}
