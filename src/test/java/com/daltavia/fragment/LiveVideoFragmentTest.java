/*
 * Drives the video-room tab of MainActivity under Robolectric against a server started from
 * live_video.json, and checks both list shapes and where taps lead. The member JSON stored in
 * shared preferences before the activity is built decides the shape: sex 1 gets the paged classify
 * list and sex 0 gets the home sections. Each test polls with waitFor, which moves the paused main
 * looper forward while network work finishes, then reads views back through section and title. Two
 * tests build the adapters directly and send no requests.
 */
package com.daltavia.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltavia.activity.LiveLoveListActivity;
import com.daltavia.activity.MainActivity;
import com.daltavia.model.VideoRoomHome;
import com.daltavia.model.live.VideoRoom;
import com.daltavia.view.adapter.LiveVideosListAdapter;
import com.daltavia.view.adapter.MyGridVideoListAdapter;
import com.daltavia.view.adapter.MyListVideoAdapter;
import com.elvavik.network.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import me.daltavia.R;
import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LiveVideoFragmentTest {
    /**
     * Started in setUp and stopped in tearDown for every test; asked and the inline checks read
     * its request log.
     */
    private StandInServer server;
    private MainActivity main;
    private ViewGroup sections;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start("live_video.json");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Starts the main screen for the member and taps the video-room tab. */
    private void openTab(String member) {
        // The member must be committed before the activity is built so that start-up reads it. Its
        // sex field decides which list request the tab makes, as the tests below show.
        RuntimeEnvironment.getApplication().getSharedPreferences("daltavia", Context.MODE_PRIVATE).edit().putString("current_member", member).commit();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((View) main.findViewById(R.id.main_tab_live).getParent()).performClick();
        // Runs the looper tasks posted by the tab switch so the fragment's views exist before the
        // recycler view is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        sections = main.findViewById(R.id.xrefresh_view).findViewById(R.id.recyclerView);
    }

    /**
     * Polls up to 100 rounds. Each round advances the main looper's clock by 100 ms and sleeps 20
     * ms of real time so background requests can post their results. The worst case is about 10 s
     * of looper time and 2 s of real time before the final assert fails the test.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * The index counts attached children of the recycler view, so it reaches only sections that
     * have been laid out.
     */
    private View section(int index, int id) {
        return sections.getChildAt(index).findViewById(id);
    }

    private String title(int index) {
        // Gives an empty string when the title layout is not visible, so an assert can tell a
        // hidden title from a shown one.
        return section(index, R.id.layout_title).getVisibility() == View.VISIBLE ? ((TextView) section(index, R.id.txt_title)).getText().toString() : "";
    }

    private void dragUp() {
        dragUp(main.findViewById(R.id.xrefresh_view));
    }

    /**
     * Sends one 200-pixel upward swipe to the given view: down at y 300, then move and up at y 100
     * over 100 ms. On the refresh views this is the pull-up gesture that loads the next page.
     */
    private static void dragUp(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 100, 0));
    }

    private boolean asked(String query) {
        // Only classify_list requests count, and the query must match exactly. For example,
        // "page=4" does not match "page=40" or a query that carries more parameters.
        return server.requests().stream().anyMatch(r -> r.path().equals("v2/video_rooms/classify_list.json") && query.equals(r.query()));
    }

    @Test
    public void womanSeesClassifyListThatLoadsMoreAndNamesGoddessRoomsOnce() throws Exception {
        openTab("{\"id\":\"15\",\"nickname\":\"Mei\",\"sex\":1}");
        // The first page gives exactly one section, and it shows a title.
        waitFor(() -> sections.getChildCount() == 1);
        assertEquals("女神", title(0));

        dragUp();
        // The first drag loads page 2, whose two sections bring the count to 3. The first of these
        // shows no title and the second shows its own.
        waitFor(() -> sections.getChildCount() == 3);
        assertEquals("", title(1));
        assertEquals("新秀", title(2));

        dragUp();
        // The third drag asks for page 3, which the test expects to fail with this toast.
        waitFor(() -> "稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        // the failed page is asked for again, not skipped
        dragUp();
        // This count includes page=3 on any path. Two requests show that the failed page was not
        // marked as loaded.
        waitFor(() -> server.requests().stream().filter(r -> "page=3".equals(r.query())).count() == 2);
        assertFalse(asked("page=4"));
    }

    @Test
    public void manSeesHomeSectionsWithRoomsOnly() throws Exception {
        // With sex 0 the tab requests home.json instead of the classify list, passing the member's
        // id.
        openTab("{\"id\":\"12\",\"nickname\":\"Lin\",\"sex\":0}");
        waitFor(() -> sections.getChildCount() == 2);
        assertTrue(server.requests().stream().anyMatch(r -> r.path().equals("v2/video_rooms/home.json") && "member_id=12".equals(r.query())));
        assertEquals("地域", title(0));
        // Section 0 has a list of team rooms but no grid and no more link, while section 1 has
        // both. The grid and the more link are therefore shown or hidden per section.
        assertEquals(View.GONE, section(0, R.id.gridview).getVisibility());
        assertEquals(View.GONE, section(0, R.id.layout_more).getVisibility());
        assertEquals("热门", title(1));
        assertEquals(View.VISIBLE, section(1, R.id.gridview).getVisibility());
        assertEquals(View.VISIBLE, section(1, R.id.layout_more).getVisibility());
        // The list view fills after its section is bound, so it is waited on separately before its
        // host line and count are read.
        waitFor(() -> ((ViewGroup) section(0, R.id.listview)).getChildCount() == 1);
        assertEquals("主持人：阿芳", ((TextView) section(0, R.id.daltavia_video_live_item_host)).getText().toString());
        assertEquals("58", ((TextView) section(0, R.id.text_count)).getText().toString());
    }

    @Test
    public void tapOnRoomStartsItsRoomScreen() throws Exception {
        openTab("{\"id\":\"12\",\"nickname\":\"Lin\",\"sex\":0}");
        // All three conditions are needed because the grid and the list view fill separately from
        // the sections.
        waitFor(() -> sections.getChildCount() == 2 && ((ViewGroup) section(1, R.id.gridview)).getChildCount() > 0
                && ((ViewGroup) section(0, R.id.listview)).getChildCount() > 0);
        ViewGroup grid = (ViewGroup) section(1, R.id.gridview);
        assertEquals("Mei 26岁 杭州", ((TextView) grid.getChildAt(0).findViewById(R.id.txt_female_info)).getText().toString());
        assertEquals("休息中", ((TextView) grid.getChildAt(1).findViewById(R.id.txt_live_state)).getText().toString());

        // Grid item 1 shows the resting state, yet tapping it still opens its room as
        // normal_video_room with room 102.
        grid.getChildAt(1).findViewById(R.id.layout).performClick();
        // getNextStartedActivity removes the intent it returns, so the next call sees only the
        // intent started by the list tap.
        Intent room = shadowOf(main).getNextStartedActivity();
        assertEquals("com.daltavia.activity.LiveVideoActivity2", room.getComponent().getClassName());
        assertEquals("normal_video_room", room.getStringExtra("video_room_model"));
        assertEquals("102", ((VideoRoom) room.getSerializableExtra("video_room")).room_id);

        // A tap on section 0's list item opens the team room mode with room 401.
        section(0, R.id.daltavia_love_live_item_layout).performClick();
        Intent team = shadowOf(main).getNextStartedActivity();
        assertEquals("com.daltavia.activity.LiveVideoActivity2", team.getComponent().getClassName());
        assertEquals("team_video_room", team.getStringExtra("video_room_model"));
        assertEquals("401", ((VideoRoom) team.getSerializableExtra("video_room")).room_id);
    }

    @Test
    public void moreListsTheSectionsRoomsPagedAndEntersOne() throws Exception {
        openTab("{\"id\":\"12\",\"nickname\":\"Lin\",\"sex\":0}");
        waitFor(() -> sections.getChildCount() == 2);
        section(1, R.id.layout_more).performClick();
        Intent more = shadowOf(main).getNextStartedActivity();
        assertEquals(LiveLoveListActivity.class.getName(), more.getComponent().getClassName());
        // The list activity is built from the intent the tap started, so it receives the extras
        // the adapter put there, including the section title shown in its navigation bar.
        LiveLoveListActivity list = Robolectric.buildActivity(LiveLoveListActivity.class, more).setup().get();
        assertEquals("热门", ((TextView) list.findViewById(R.id.mi_navi_title)).getText().toString());
        ViewGroup grid = list.findViewById(R.id.live_love_list_grid);
        waitFor(() -> grid.getChildCount() == 2);
        assertEquals("#周末!", ((TextView) grid.getChildAt(0).findViewById(R.id.txt_title)).getText().toString());

        dragUp(list.findViewById(R.id.live_love_list_refresh));
        waitFor(() -> grid.getChildCount() == 3);
        // Page 2 is requested with the member id and type_id 1 of the section whose more link was
        // tapped.
        assertTrue(server.requests().stream().anyMatch(r -> "member_id=12&type_id=1&page=2".equals(r.query())));
        dragUp(list.findViewById(R.id.live_love_list_refresh));
        // The next page fails, but the three rooms already shown stay in the grid, so item 2 can
        // still be tapped.
        waitFor(() -> "稍后再试".equals(ShadowToast.getTextOfLatestToast()));

        grid.getChildAt(2).findViewById(R.id.layout).performClick();
        Intent room = shadowOf(list).getNextStartedActivity();
        assertEquals("com.daltavia.activity.LiveVideoActivity2", room.getComponent().getClassName());
        assertEquals("107", ((VideoRoom) room.getSerializableExtra("video_room")).room_id);
    }

    @Test
    public void sectionWithoutRoomsShowsItsTitleAndNoMore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<VideoRoomHome> homes = new ArrayList<>();
        // Builds two sections with names and ids but no rooms. The loop below matches titles by
        // position, so the adapter must keep the list order.
        for (int id : new int[]{4, 1}) {
            VideoRoomHome home = new VideoRoomHome();
            home.VideoRoomHomeId = id;
            home.name = "无房间" + id;
            homes.add(home);
        }
        RecyclerView list = new RecyclerView(activity);
        list.setAdapter(new LiveVideosListAdapter(homes, activity));
        assertEquals(2, list.getChildCount());
        for (int i = 0; i < 2; i++) {
            // Each section still shows its name, while the more link, list and grid stay hidden
            // because there are no rooms.
            View section = list.getChildAt(i);
            assertEquals("无房间" + homes.get(i).VideoRoomHomeId, ((TextView) section.findViewById(R.id.txt_title)).getText().toString());
            assertEquals(View.GONE, section.findViewById(R.id.layout_more).getVisibility());
            assertEquals(View.GONE, section.findViewById(R.id.listview).getVisibility());
            assertEquals(View.GONE, section.findViewById(R.id.gridview).getVisibility());
        }
    }

    @Test
    public void roomListsGivenAgainKeepTheirRooms() {
        List<VideoRoom> rooms = new ArrayList<>(Arrays.asList(new VideoRoom(), new VideoRoom()));
        MyGridVideoListAdapter grid = new MyGridVideoListAdapter(RuntimeEnvironment.getApplication());
        // Passing the same list twice must leave two rooms, not zero or four.
        grid.setList(rooms);
        grid.setList(rooms);
        assertEquals(2, grid.getCount());
        MyListVideoAdapter teams = new MyListVideoAdapter(RuntimeEnvironment.getApplication());
        teams.setList(rooms);
        // A later empty list must not clear the list given earlier, which the caller still holds.
        teams.setList(new ArrayList<>());
        assertEquals(2, rooms.size());
    }

    @Test
    public void serverErrorOnHomeIsToldAndHidesTheProgress() throws Exception {
        // The home request for member 13 is expected to fail at the server.
        openTab("{\"id\":\"13\",\"nickname\":\"Bo\",\"sex\":0}");
        waitFor(() -> "房间列表暂不可用".equals(ShadowToast.getTextOfLatestToast()));
        // The progress bar is hidden on failure too, and no section is added.
        assertEquals(View.GONE, main.findViewById(R.id.progressBar).getVisibility());
        assertEquals(0, sections.getChildCount());
    }
}
