/*
 * Drives the old tab host, WXEntryActivity, and the screens it opens (province picker, avatar
 * uploader, web pages, chat) through Robolectric against a local HTTP server loaded from
 * old_tabs.json, with user 12 and token t12 in the preferences. Tests open the host through open
 * or openTab, click views, and let background HTTP calls finish with settle or waitFor. They then
 * check the requests the server recorded, the text on screen flattened by texts, the next started
 * activity, the latest toast and the preferences written. A few tests build the picker or an
 * adapter directly, without the host.
 */
package com.elvavik.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavik.DetailWebViewActivity;
import com.elvavik.H5SelectActivity;
import com.elvavik.R;
import com.elvavik.UploadAvatarActivity;
import com.elvavik.adapter.FateRecommendListAdapter;
import com.elvavik.chat.ChatActivity;
import com.elvavik.model.HomeData;
import com.elvavik.model.Member;
import com.elvavik.model.Option;
import com.elvavik.model.Select;
import com.elvavik.network.TestServer;
import com.elvavik.notification.utils.DateUtils;
import com.elvavik.view.PullDownView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/** The old tab host and its fate, messages and me tabs, against old_tabs.json (member 12, a man). */
@RunWith(RobolectricTestRunner.class)
public class OldTabsTest {
    private StandInServer server;
    /**
     * This is null when a test never opens the host, which is why tearDown checks it before
     * driving the lifecycle down.
     */
    private ActivityController<WXEntryActivity> controller;
    private WXEntryActivity host;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start("old_tabs.json");
        app = RuntimeEnvironment.getApplication();
        // Some tests remove user_id again before opening, to reach the cookie and registration
        // paths.
        app.getSharedPreferences("daltavia", Context.MODE_PRIVATE).edit().putString("user_id", "12").putString("user_token", "t12").commit();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // The host is paused, stopped and destroyed so its lifecycle ends before the server
            // stops.
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    private void open(Intent intent) throws InterruptedException {
        // setup() takes the activity through create, start and resume and its first layout; settle
        // then gives the first loads about a second of looper time.
        controller = Robolectric.buildActivity(WXEntryActivity.class, intent).setup();
        host = controller.get();
        settle();
    }

    /**
     * The marker text shows the tab's data has loaded: "W1" for fate, "Mei" for messages, "Lin"
     * for me.
     */
    private void openTab(int tab, String shown) throws InterruptedException {
        open(new Intent());
        host.findViewById(tab).performClick();
        waitFor(() -> texts(host.findViewById(R.id.mi_tab_content)).contains(shown));
    }

    /**
     * Matches by method and exact path, then looks for the fragment in the query and the body
     * joined together, so one check covers both GET parameters and POST or PUT bodies.
     */
    private long requests(String method, String path, String data) {
        return server.requests().stream().filter(r -> r.method().equals(method) && r.path().equals(path)
                && (r.query() + r.body()).contains(data)).count();
    }

    /**
     * A fixed wait of ten rounds of 100 ms looper time and 20 ms of real time, used where no
     * condition marks the end of the work.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /**
     * Polls at most 100 times before the final assert fails the test.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Walks the tree depth first and joins the text of each shown TextView, each followed by '|',
     * so asserts can match an ordered run such as "私信包|剩余2天". isShown also checks ancestors, so
     * text under a hidden container is left out.
     */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.isShown() && view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    private Intent nextStarted() {
        // Pops the next activity the host started, or null when there is none; each call consumes
        // one.
        return shadowOf(host).getNextStartedActivity();
    }

    private String toast() {
        // String.valueOf turns a missing toast into "null", so an assert fails on a mismatch
        // rather than with a NullPointerException.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fateTabPagesTheMemberList() throws Exception {
        openTab(R.id.mi_tab_fate, "W1");
        // Opening the fate tab requests page 1 exactly once.
        assertEquals(1, requests("GET", "v1/members/home.json", "page=1"));
        ListView list = ((PullDownView) host.findViewById(R.id.mi_pullDownView)).getListView();
        // Headers and footers are subtracted, so the 2 counted here are page 1's member rows.
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        ((ViewGroup) list.getChildAt(list.getChildCount() - 1)).getChildAt(0).performClick();
        // Tapping the first child of the last list child, the load-more footer, requests page 2.
        waitFor(() -> requests("GET", "v1/members/home.json", "page=2") == 1);
    }

    @Test
    public void sayHelloPostsOnceADay() throws Exception {
        openTab(R.id.mi_tab_fate, "W1");
        host.findViewById(R.id.btn_vip_hello_0).performClick();
        // The success view appears only after the hello POST returns.
        waitFor(() -> host.findViewById(R.id.mi_say_hello_success).getVisibility() == View.VISIBLE);
        assertEquals(1, requests("POST", "v1/private_msgs/say_hello.json", "target_member_id=31"));
        host.findViewById(R.id.btn_vip_hello_0).performClick();
        // A second tap the same day only shows the toast; the count stays at 1.
        settle();
        assertEquals("今天已经和TA打过招呼了", toast());
        assertEquals(1, requests("POST", "v1/private_msgs/say_hello.json", "target_member_id=31"));
    }

    @Test
    public void recommendListShowsMoreOnlyToPayingMembers() throws Exception {
        openTab(R.id.mi_tab_fate, "W1");
        host.findViewById(R.id.mi_navi_title_btn_right).performClick();
        // The right navigation button opens the recommend list, which is complete once its adapter
        // holds 7 items.
        waitFor(() -> ((ListView) host.findViewById(R.id.mi_list_view)).getAdapter().getCount() == 7);
        assertEquals(1, requests("GET", "v1/members/recommand_vips", "count=15"));
        host.findViewById(R.id.fate_recom_btn_more).performClick();
        // For this member the "more" button only toasts, and no second recommend request is sent.
        settle();
        assertEquals("开通会员才能查看更多推荐", toast());
        assertEquals(1, requests("GET", "v1/members/recommand_vips", "count=15"));
    }

    @Test
    public void batchHelloDialogGreetsAllOnceADay() throws Exception {
        // user_sex "1" is written before opening, and with it the batch hello dialog appears once
        // the fate tab loads.
        app.getSharedPreferences("daltavia", Context.MODE_PRIVATE).edit().putString("user_sex", "1").commit();
        openTab(R.id.mi_tab_fate, "W1");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.mi_sayhi_layout).performClick();
        // One tap greets six members, each POST carrying user_id=12; the dialog then closes and
        // today's date is stored as its shown date.
        waitFor(() -> requests("POST", "v1/private_msgs/say_hello.json", "user_id=12") == 6);
        assertFalse(dialog.isShowing());
        assertEquals(DateUtils.today(), app.getSharedPreferences("daltavia", Context.MODE_PRIVATE).getString("batch_dialog_shown_date", ""));
    }

    @Test
    public void pickedProvinceUpdatesTheLocation() throws Exception {
        openTab(R.id.mi_tab_fate, "W1");
        host.findViewById(R.id.mi_navi_left).performClick();
        // The left navigation button starts the province picker, whose result is handed back
        // through the shadow.
        Intent picker = nextStarted();
        assertEquals(H5SelectActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(host).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("select", new Select(Select.SelectType.SELECT_TYPE_HOME_PROVINCE, new Option(15, "浙江"))));
        // Province option 15 leads to one PUT of location_id=15 for member 12, then to the stored
        // name and the button label.
        waitFor(() -> requests("PUT", "v1/members/12.json", "location_id=15") == 1);
        waitFor(() -> "浙江".equals(app.getSharedPreferences("daltavia", Context.MODE_PRIVATE).getString("user_location", "")));
        assertEquals("浙江", ((TextView) host.findViewById(R.id.mi_navi_left)).getText().toString());
    }

    /**
     * A Geocoder shadow that returns this single address for any coordinates, so the location test
     * gets a fixed province and city.
     */
    @Implements(Geocoder.class)
    public static class HangzhouGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setAdminArea("浙江省");
            address.setLocality("杭州市");
            return Collections.singletonList(address);
        }
    }

    @Test
    @Config(shadows = HangzhouGeocoder.class)
    public void locatedProvinceUpdatesTheLocation() throws Exception {
        // The permission and the enabled network provider let the tab listen for locations;
        // simulateLocation then delivers the fix to its listeners.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        openTab(R.id.mi_tab_fate, "W1");
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(30.27);
        here.setLongitude(120.15);
        shadowOf(locations).simulateLocation(here);
        waitFor(() -> requests("PUT", "v1/members/12.json", "location_id=15") == 1);
        // Admin area "浙江省" and locality "杭州市" are stored as "浙江杭州市", so the trailing 省 is dropped
        // and the city is appended; the province also maps to id 15, the same id the picker gives
        // it.
        assertEquals("浙江杭州市", app.getSharedPreferences("daltavia", Context.MODE_PRIVATE).getString("cellinfo_bs_address", ""));
    }

    @Test
    public void loginBroadcastRefreshesMyInfo() throws Exception {
        openTab(R.id.mi_tab_fate, "W1");
        // The after_login broadcast makes the host refetch member 12 with visitor_id=12; the reply
        // sets user_sex to "0" and male_pay to false.
        host.sendBroadcast(new Intent("after_login"));
        waitFor(() -> "0".equals(app.getSharedPreferences("daltavia", Context.MODE_PRIVATE).getString("user_sex", "")));
        assertEquals(1, requests("GET", "v1/members/12.json", "visitor_id=12"));
        assertFalse(app.getSharedPreferences("daltavia", Context.MODE_PRIVATE).getBoolean("male_pay", true));
    }

    @Test
    public void pickerReturnsTheChosenOption() {
        Intent intent = new Intent(app, H5SelectActivity.class)
                .putExtra("select", new Select(Select.SelectType.SELECT_TYPE_HOME_PROVINCE, "浙江"));
        H5SelectActivity picker = Robolectric.buildActivity(H5SelectActivity.class, intent).setup().get();
        ListView list = picker.findViewById(R.id.mi_province_list_view);
        // The picker lists 31 provinces; clicking position 13 returns option value 15, so row
        // positions and option values differ.
        assertEquals(31, list.getAdapter().getCount());
        list.performItemClick(null, 13, 13);
        Select chosen = (Select) shadowOf(picker).getResultIntent().getSerializableExtra("select");
        assertEquals(15, chosen.getSelected().getValue());
        // The picked name is also saved under "province" before the picker finishes.
        assertEquals("浙江", app.getSharedPreferences("daltavia", Context.MODE_PRIVATE).getString("province", ""));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void inboxRowOpensTheChat() throws Exception {
        openTab(R.id.mi_tab_msg, "Mei");
        ListView list = ((PullDownView) host.findViewById(R.id.mi_pullDownView)).getListView();
        // Position 1 is the first inbox row; the tap opens the chat with member 31, Mei, and
        // raises the read counter to 1.
        list.performItemClick(null, 1, 1);
        Intent chat = nextStarted();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("31", chat.getStringExtra("member_id"));
        assertEquals("Mei", chat.getStringExtra("member_name"));
        assertEquals(1, app.getSharedPreferences("daltavia", Context.MODE_PRIVATE).getInt("action_count_msg_read", 0));
    }

    @Test
    public void unreadCountShowsOnTheTabAndOpensMessages() throws Exception {
        open(new Intent());
        // The unread count comes from a background request, so the badge is awaited before its
        // text is read.
        waitFor(() -> host.findViewById(R.id.mi_tab_msg_unread).isShown());
        assertEquals("3", ((TextView) host.findViewById(R.id.mi_tab_msg_unread)).getText().toString());
        View bar = host.findViewById(R.id.mi_tab_fate_unread);
        assertTrue(texts(bar).contains("您有3条未读私信"));
        // The bar on the fate tab shows the same count of 3, and tapping it switches to the
        // messages tab.
        bar.performClick();
        waitFor(() -> texts(host.findViewById(R.id.mi_tab_content)).contains("Mei"));
    }

    @Test
    public void reloadTabOpensTheAskedTab() throws Exception {
        // A reload_tab intent whose tab_index is TAB_ME opens the me tab at start; its fragment is
        // tagged "tab_4", while the fate tab is "tab_0" and the messages tab "tab_2".
        open(new Intent("reload_tab").putExtra("tab_index", WXEntryActivity.TAB_ME));
        waitFor(() -> texts(host.findViewById(R.id.mi_tab_content)).contains("Lin"));
        assertTrue(host.getFragmentManager().findFragmentByTag("tab_4").isVisible());
    }

    @Test
    public void meTabShowsMyProfileAndVisitors() throws Exception {
        openTab(R.id.mi_tab_me, "Lin");
        String shown = texts(host.findViewById(R.id.mi_tab_content));
        // Each run matches the order in which the profile text appears on screen.
        assertTrue(shown, shown.contains("30岁|浙江|稳重|资料完整度|48%|基本资料|需完善|手机认证|已认证|微信号|需认证"));
        assertTrue(shown, shown.contains("私信包|剩余2天"));
        assertTrue(host.findViewById(R.id.mi_my_visitor2).isShown());
        // The second visitor slot is shown and the third hidden, matching the visitors the data
        // supplies.
        assertFalse(host.findViewById(R.id.mi_my_visitor3).isShown());
        // Loading the profile also stores an avatar status of 0; -1 would mean the key was never
        // written.
        assertEquals(0, app.getSharedPreferences("daltavia", Context.MODE_PRIVATE).getInt("myself_avatar_status", -1));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void uploadedPictureComesBackToTheMeTab() throws Exception {
        openTab(R.id.mi_tab_me, "Lin");
        host.findViewById(R.id.mi_upload_photo).performClick();
        Intent upload = nextStarted();
        assertEquals(UploadAvatarActivity.class.getName(), upload.getComponent().getClassName());
        // The me tab asks the uploader for a "picture" upload.
        assertEquals("picture", upload.getStringExtra("upload_img_type"));
        UploadAvatarActivity uploader = Robolectric.buildActivity(UploadAvatarActivity.class, upload).setup().get();
        uploader.findViewById(R.id.upload_avatar_pick).performClick();
        Uri picked = Uri.fromFile(new File("src/main/res/drawable/daltavia_default_avatar.png").getAbsoluteFile());
        // The pick result is a file URI for a drawable in the source tree, delivered to the
        // activity the pick button started.
        shadowOf(uploader).receiveResult(shadowOf(uploader).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picked));
        waitFor(uploader::isFinishing);
        assertEquals(1, requests("POST", "v1/pictures.json", "token=t12"));
        Intent result = shadowOf(uploader).getResultIntent();
        // The uploaded image URL comes back under "responese_img_url", spelled as the app reads
        // it.
        assertEquals("http://127.0.0.1:9/p2.jpg", result.getStringExtra("responese_img_url"));
        shadowOf(host).receiveResult(upload, Activity.RESULT_OK, result);
        // Handing the result back to the host posts an up_photo_ok count.
        waitFor(() -> requests("POST", "api/count", "up_photo_ok") == 1);
    }

    @Test
    public void wechatNumberIsCheckedAndSaved() throws Exception {
        openTab(R.id.mi_tab_me, "Lin");
        host.findViewById(R.id.mi_my_wechat_validate).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.mi_dialog_btn_save).performClick();
        // Saving with an empty field only toasts and sends nothing.
        assertEquals("微信号不能为空", toast());
        host.findViewById(R.id.mi_my_wechat_validate).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.mi_dialog_wechat_editext)).setText("lin_wx");
        dialog.findViewById(R.id.mi_dialog_btn_save).performClick();
        waitFor(() -> "lin_wx".contentEquals(((TextView) host.findViewById(R.id.mi_wechat_status)).getText()));
        assertEquals(1, requests("PUT", "v1/members/12.json", "wechat=lin_wx"));
        // The one PUT to member 12 is the one that carries the new WeChat id.
        assertEquals(1, requests("PUT", "v1/members/12.json", ""));
    }

    @Test
    public void visitorNeedsVip() throws Exception {
        openTab(R.id.mi_tab_me, "Lin");
        host.findViewById(R.id.mi_my_visitor1).performClick();
        // For this member the tap shows the floating VIP hint and starts no activity.
        assertTrue(host.findViewById(R.id.mi_float_hint_layout).isShown());
        assertEquals(null, nextStarted());
        host.findViewById(R.id.mi_buy_vip_hint).performClick();
        // The hint's buy button opens the VIP products page.
        assertTrue(nextStarted().getStringExtra("url").endsWith("/products/vips"));
    }

    @Test
    public void shortcutOpensItsWebPage() throws Exception {
        openTab(R.id.mi_tab_me, "Lin");
        host.findViewById(R.id.mi_my_msgs_service).performClick();
        Intent page = nextStarted();
        assertEquals(DetailWebViewActivity.class.getName(), page.getComponent().getClassName());
        // The shortcut opens the web activity on the private-message products page.
        assertTrue(page.getStringExtra("url").endsWith("/products/private_msgs"));
    }

    @Test
    public void tenTitleTapsOpenTheLogs() throws Exception {
        openTab(R.id.mi_tab_me, "Lin");
        View title = host.findViewById(R.id.mi_tab_content).findViewById(R.id.mi_navi_title);
        // Nine taps start nothing; the tenth opens the bundled logs page from the assets.
        for (int i = 0; i < 9; i++) {
            title.performClick();
        }
        assertEquals(null, nextStarted());
        title.performClick();
        assertEquals("file:///android_asset/logs.html", nextStarted().getStringExtra("url"));
    }

    @Test
    public void fateTabTakesTheUserIdFromItsOwnCookie() throws Exception {
        app.getSharedPreferences("daltavia", Context.MODE_PRIVATE).edit().remove("user_id").commit();
        android.webkit.CookieManager cookies = android.webkit.CookieManager.getInstance();
        // The site holds an empty old_user_id cookie and user_id=12; opening the host must copy 12
        // from user_id into the preferences.
        cookies.setCookie("http://m.datingapp.example/members/home", "old_user_id=");
        cookies.setCookie("http://m.datingapp.example/members/home", "user_id=12");
        open(new Intent());
        assertEquals("12", app.getSharedPreferences("daltavia", Context.MODE_PRIVATE).getString("user_id", ""));
    }

    private View tab(String tag) {
        return host.getFragmentManager().findFragmentByTag(tag).getView();
    }

    /**
     * A null active network reads as offline to code that asks ConnectivityManager.
     */
    private void offline() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** A drag down, far enough to refresh, on the list at its top (below its rows, which take taps). */
    private static void pull(PullDownView view) {
        ListView list = view.getListView();
        // All three events share downTime 0 and run at 0, 10 and 20 ms, so the list sees them as
        // one gesture that moves 300 px down.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 2000, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 2300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 2300, 0));
    }

    @Test
    public void memberWithoutIdIsSentToTheRegistrationPageOverHttps() throws Exception {
        app.getSharedPreferences("daltavia", Context.MODE_PRIVATE).edit().remove("user_id").commit();
        // Without a user id the host opens the registration web page at start, over https.
        open(new Intent());
        Intent page = nextStarted();
        assertEquals(DetailWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://m.matchmaker.example/members/register", page.getStringExtra("url"));
    }

    @Test
    public void pullWhileTheNextPageLoadsShowsPageOneAgain() throws Exception {
        openTab(R.id.mi_tab_fate, "W1");
        PullDownView pull = host.findViewById(R.id.mi_pullDownView);
        ListView list = pull.getListView();
        ((ViewGroup) list.getChildAt(list.getChildCount() - 1)).getChildAt(0).performClick();
        // The pull starts while the page 2 request is in flight and triggers a second page 1
        // request.
        pull(pull);
        waitFor(() -> requests("GET", "v1/members/home.json", "page=1") == 2);
        settle();
        // After both replies, the first row after the headers is member 31 again, the first member
        // of page 1.
        assertEquals("31", ((HomeData) list.getItemAtPosition(list.getHeaderViewsCount())).getId());
    }

    @Test
    public void fateRowsBindTheirOwnMembers() throws Exception {
        openTab(R.id.mi_tab_fate, "W1");
        ListView list = ((PullDownView) host.findViewById(R.id.mi_pullDownView)).getListView();
        ((ViewGroup) list.getChildAt(list.getChildCount() - 1)).getChildAt(0).performClick();
        // After load more, four member rows remain once headers and footers are subtracted.
        waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 4);
        int row3 = list.getHeaderViewsCount() + 3;
        assertEquals("40", ((HomeData) list.getItemAtPosition(row3)).getId());
        // A row built fresh, with no view to reuse, for the fourth member (id 40) shows that
        // member's own age text.
        View row = list.getAdapter().getView(row3, null, list);
        assertEquals("25 岁", ((TextView) row.findViewById(R.id.vip_info)).getText().toString());
    }

    @Test
    public void offlineRefreshEndsTheLoadingAndThePull() throws Exception {
        offline();
        open(new Intent());
        PullDownView fate = tab("tab_0").findViewById(R.id.mi_pullDownView);
        // Offline, the pull must end straight away: no refreshing label remains, and the fate
        // loading view is hidden.
        pull(fate);
        assertFalse(texts(fate).contains("正在刷新"));
        assertFalse(host.findViewById(R.id.mi_fate_data_loading).isShown());
        host.findViewById(R.id.mi_tab_msg).performClick();
        settle();
        // The messages tab, opened while offline, also hides its loading view and ends its own
        // pull.
        assertFalse(host.findViewById(R.id.mi_msg_data_loading).isShown());
        PullDownView msg = tab("tab_2").findViewById(R.id.mi_pullDownView);
        pull(msg);
        assertFalse(texts(msg).contains("正在刷新"));
    }

    @Test
    public void offlineLoadMoreEnds() throws Exception {
        openTab(R.id.mi_tab_fate, "W1");
        offline();
        ListView list = ((PullDownView) host.findViewById(R.id.mi_pullDownView)).getListView();
        TextView more = (TextView) ((ViewGroup) list.getChildAt(list.getChildCount() - 1)).getChildAt(0);
        more.performClick();
        // The footer reads 加载更多 again after the offline tap.
        assertEquals("加载更多", more.getText().toString());
    }

    @Test
    public void failedListRequestsKeepTheShownRows() throws Exception {
        openTab(R.id.mi_tab_msg, "Mei");
        // The server property is switched to another address before the refresh buttons are
        // tapped; the rows already shown, Mei and W1, must still be there afterwards.
        System.setProperty("daltavia.server", "http://127.0.0.1:9/");
        tab("tab_2").findViewById(R.id.mi_navi_right_img).performClick();
        settle();
        assertTrue(texts(tab("tab_2")).contains("Mei"));
        host.findViewById(R.id.mi_tab_fate).performClick();
        settle();
        tab("tab_0").findViewById(R.id.mi_navi_right_img).performClick();
        waitFor(() -> !host.findViewById(R.id.mi_fate_data_loading).isShown());
        assertTrue(texts(tab("tab_0")).contains("W1"));
    }

    @Test
    public void recycledRecommendRowHidesThePhotosOfTheMemberBefore() throws Exception {
        String photo = "{\"url\":\"http://127.0.0.1:9/p.jpg\",\"status\":0}";
        // Member 31 has four photos with status 0, and member 32 has one photo with status 1.
        Member four = new Member(new JSONObject("{\"id\":\"31\",\"photos\":[" + String.join(",", Collections.nCopies(4, photo)) + "]}"));
        Member one = new Member(new JSONObject("{\"id\":\"32\",\"photos\":[{\"url\":\"http://127.0.0.1:9/q.jpg\",\"status\":1}]}"));
        FateRecommendListAdapter adapter = new FateRecommendListAdapter(Arrays.asList(four, one), app, null);
        // Binding the four-photo member first makes the fourth photo slot visible.
        View row = adapter.getView(0, null, null);
        assertEquals(View.VISIBLE, row.findViewById(R.id.fate_recom_photo_fourth).getVisibility());
        // Reusing that row view for the one-photo member must hide the second and fourth slots
        // again.
        adapter.getView(1, row, null);
        assertEquals(View.GONE, row.findViewById(R.id.fate_recom_photo_second).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.fate_recom_photo_fourth).getVisibility());
    }
}
