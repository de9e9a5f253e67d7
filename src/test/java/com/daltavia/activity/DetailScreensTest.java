/*
 * Robolectric tests for three detail screens: a member's profile, a cupid's page and a full-screen
 * picture viewer. The first two load from a test server seeded with detail.json as member 12. Each
 * is built with intent extras, then the test waits for its loading view to disappear before
 * reading its texts. Text is read through text(), which returns an empty string for any view that
 * is not visible, so a hidden field and an empty one read the same. The picture viewer makes no
 * server calls and is paged with synthetic touch gestures.
 */
package com.daltavia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvavik.MemberDetailActivity2;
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
import java.util.function.BooleanSupplier;

import me.daltavia.R;
import stubs.server.StandInServer;

/** The member profile, the cupid page and the picture viewer, against detail.json. */
@RunWith(RobolectricTestRunner.class)
public class DetailScreensTest {
    private StandInServer server;

    /**
     * The current member id 12 is the member_id the cupid request check expects.
     */
    @Before
    public void setUp() throws Exception {
        server = TestServer.start("detail.json");
        RuntimeEnvironment.getApplication().getSharedPreferences("daltavia", Context.MODE_PRIVATE).edit()
                .putString("current_member", "{\"id\":\"12\",\"nickname\":\"Lin\",\"sex\":0}").commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Steps the looper by 100 ms per round, so 100 rounds give 10 s of looper time.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        // GONE and INVISIBLE views both read as "", which the failed-profile check relies on.
        return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText().toString() : "";
    }

    /**
     * idList is passed as a String array extra, which is the opener's list the next button walks
     * through; with no extra arguments it is an empty array.
     */
    private MemberDetailActivity2 member(String id, String... idList) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemberDetailActivity2.class).putExtra("target_id", id).putExtra("idList", idList);
        MemberDetailActivity2 detail = Robolectric.buildActivity(MemberDetailActivity2.class, intent).setup().get();
        // Loading is done when the loading view is GONE, whether the fetch succeeded or failed.
        waitFor(() -> detail.findViewById(R.id.member_detail_loading).getVisibility() == View.GONE);
        return detail;
    }

    @Test
    public void memberProfileShowsTheFetchedMemberOrTheServersError() throws Exception {
        MemberDetailActivity2 detail = member("31");
        // The profile is fetched from the v2 members path with the default scene.
        assertTrue(server.requests().stream().anyMatch(r -> r.path().equals("v2/members/31.json") && r.query().contains("scene_type=default")));
        assertEquals("Mei", text(detail, R.id.mi_navi_title));
        // Age, height and city are joined with " · ".
        assertEquals("26岁 · 163cm · 杭州", text(detail, R.id.member_detail_info));
        assertEquals("温柔 旅行", text(detail, R.id.member_detail_tags));
        assertEquals("喜欢爬山", text(detail, R.id.member_detail_monologue));
        assertEquals(2, detail.<ViewGroup>findViewById(R.id.member_detail_photos).getChildCount());

        // Member 32 is the one the server answers with an error: its message is shown as a toast,
        // the nickname stays empty and the photo section is hidden.
        detail = member("32");
        assertEquals("对方已注销", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(detail, R.id.member_detail_nickname));
        assertEquals(View.GONE, detail.findViewById(R.id.member_detail_photos_layout).getVisibility());
    }

    @Test
    public void nextOneShowsTheFollowingMemberOfTheOpenersList() throws Exception {
        // Opened at 32 from the list [32, 31], so a next member exists and the right navigation
        // button shows its label.
        MemberDetailActivity2 detail = member("32", "32", "31");
        assertEquals("下一位", text(detail, R.id.mi_navi_right));
        detail.findViewById(R.id.mi_navi_right).performClick();
        waitFor(() -> "Mei".equals(text(detail, R.id.mi_navi_title)));
        // After moving to 31, the last entry of the list, the next button is INVISIBLE.
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.mi_navi_right).getVisibility());
    }

    @Test
    public void cupidPageShowsTheFetchedCupid() throws Exception {
        // A bare Activity stands as the caller; showDetailPage starts CupidActivity through it,
        // and that started intent is what builds the cupid screen.
        Activity moments = Robolectric.setupActivity(Activity.class);
        CupidActivity.showDetailPage(moments, "61", "page_moment");
        CupidActivity cupid = Robolectric.buildActivity(CupidActivity.class, shadowOf(moments).getNextStartedActivity()).setup().get();
        waitFor(() -> cupid.findViewById(R.id.cupid_loading).getVisibility() == View.GONE);
        // The cupid request carries member_id=12 from the stored current member.
        assertTrue(server.requests().stream().anyMatch(r -> r.path().equals("v2/cupids/61.json") && r.query().contains("member_id=12")));
        assertEquals("Lily", text(cupid, R.id.cupid_detail_nickname));
        assertEquals("爱笑 细心", text(cupid, R.id.cupid_detail_tags));
        assertEquals("牵线 20 对", text(cupid, R.id.cupid_detail_tag));
        assertEquals("微信号：lily01", text(cupid, R.id.cupid_detail_wechat));
    }

    /**
     * Down, move by dx and up, 50 ms apart at a fixed height; a negative dx drags left, which
     * pages forward.
     */
    private static void swipe(View view, float dx) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 200 + dx, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 200 + dx, 300, 0));
    }

    @Test
    public void imageViewerStartsAtTheTappedPictureAndPagesBySwipes() {
        // Three picture URLs that are never loaded, opened at position 1, so the counter starts at
        // "2/3" because it counts from one.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageViewerActivity.class)
                .putStringArrayListExtra("imgList", new ArrayList<>(Arrays.asList("http://127.0.0.1:9/a.jpg", "http://127.0.0.1:9/b.jpg", "http://127.0.0.1:9/c.jpg")))
                .putExtra("position", 1);
        ImageViewerActivity viewer = Robolectric.buildActivity(ImageViewerActivity.class, intent).setup().get();
        View pager = viewer.findViewById(R.id.image_viewer_pager);
        assertEquals("2/3", text(viewer, R.id.image_viewer_index));
        // Left swipes go from 2 to 3, and another left swipe at the last page stays at 3/3. The
        // two right swipes go 3 to 2 to 1.
        swipe(pager, -150);
        assertEquals("3/3", text(viewer, R.id.image_viewer_index));
        swipe(pager, -150);
        assertEquals("3/3", text(viewer, R.id.image_viewer_index));
        swipe(pager, 150);
        swipe(pager, 150);
        assertEquals("1/3", text(viewer, R.id.image_viewer_index));
    }
}
