/*
 * Drives the rose store screen under Robolectric against a local HTTP server started from
 * roses.json, which records every request so the asked helper can search them. Each test stores a
 * current member in shared preferences before the activity is created. It then opens the store
 * either from a live-room buy-roses dialog or directly, and waits with waitFor until the server's
 * answers reach the views, toasts or stored member. The payment outcome comes from
 * PayTask.answerPaid, which only the paid test sets to true.
 */
package com.daltavia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.daltavia.activity.module.VideoLiveRequestModule;
import com.daltavia.model.live.Gift;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.TestServer;
import com.elvavik.sobot.SobotMainActivity;
import com.elvavik.view.CustomDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import me.daltavia.R;
import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ProductRosesActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start("roses.json");
        // Member 12 is the default buyer; a test that needs another member calls as again before
        // opening the store, as the server-error test does with 13.
        as("12");
    }

    @After
    public void tearDown() {
        // Put back before the server stops, so a test that runs after the paid one still gets the
        // unpaid answer without setting it itself.
        PayTask.answerPaid(false);
        server.stop();
    }

    /**
     * Writes the member JSON with five roses under current_member; commit is synchronous, so the
     * value is stored before the next activity is built.
     */
    private static void as(String id) {
        RuntimeEnvironment.getApplication().getSharedPreferences("daltavia", Context.MODE_PRIVATE).edit()
                .putString("current_member", "{\"id\":\"" + id + "\",\"sex\":0,\"rose_count\":5}").commit();
    }

    /**
     * Polls up to 100 rounds, each advancing the main looper's clock by 100 ms so due tasks run,
     * then sleeping 20 ms of real time so background network threads can answer; that is at most
     * 10 s of looper time, after which the assert fails the test if done is still false.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * True when any recorded request has this method and path and, unless query is null, a query
     * string containing query as a substring, so "type=rose" also matches a longer query that
     * includes it.
     */
    private boolean asked(String method, String path, String query) {
        return server.requests().stream().anyMatch(r -> r.method().equals(method) && r.path().equals(path)
                && (query == null || (r.query() != null && r.query().contains(query))));
    }

    private ProductRosesActivity openStore() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductRosesActivity.class).putExtra("action_from", "page_test");
        ProductRosesActivity store = Robolectric.buildActivity(ProductRosesActivity.class, intent).setup().get();
        // Both conditions are needed: the recorded request shows the load started, and the hidden
        // rose_loading view shows its answer was handled.
        waitFor(() -> asked("GET", "v1/products.json", null) && store.findViewById(R.id.rose_loading).getVisibility() == View.GONE);
        return store;
    }

    @Test
    public void buyRosesDialogOpensStoreWithServerProducts() throws Exception {
        Activity room = Robolectric.setupActivity(Activity.class);
        Gift rose = new Gift();
        rose.id = 1;
        // Sending a rose from a plain activity opens a CustomDialog; its positive button starts
        // the store with an action_from tag that names the live room page.
        new VideoLiveRequestModule(room).smashEggsOrSendSingleRose("101", rose, "2101", null);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ((CustomDialog) ShadowDialog.getLatestDialog()).btnPositive.performClick();
        Intent intent = shadowOf(room).getNextStartedActivity();
        assertEquals("click_buy_rose%page_live_video_room", intent.getStringExtra("action_from"));

        ProductRosesActivity store = Robolectric.buildActivity(ProductRosesActivity.class, intent).setup().get();
        // The server's answer fills two product rows; the second row's texts are checked below.
        waitFor(() -> store.<ViewGroup>findViewById(R.id.daltavia_roses_list_layout).getChildCount() == 2);
        assertTrue(asked("GET", "v1/products.json", "type=rose"));
        View second = store.<ViewGroup>findViewById(R.id.daltavia_roses_list_layout).getChildAt(1);
        assertEquals("300朵玫瑰", ((TextView) second.findViewById(R.id.text_time)).getText().toString());
        assertEquals("¥30", ((TextView) second.findViewById(R.id.text_price)).getText().toString());
        assertEquals("另送30朵", ((TextView) second.findViewById(R.id.text_extra)).getText().toString());

        // The customer-service view starts SobotMainActivity and the left navigation image
        // finishes the store.
        store.findViewById(R.id.daltavia_customer_service).performClick();
        assertEquals(SobotMainActivity.class.getName(), shadowOf(store).getNextStartedActivity().getComponent().getClassName());
        store.findViewById(R.id.mi_navi_left_img).performClick();
        assertTrue(store.isFinishing());
    }

    @Test
    public void serverErrorShowsItAndListsNothing() throws Exception {
        // Member 13 replaces setUp's member 12 before the store opens, so the products request is
        // made for member 13, for whom the test expects the server-error toast and no rows.
        as("13");
        ProductRosesActivity store = openStore();
        assertEquals("服务器出错", ShadowToast.getTextOfLatestToast());
        assertEquals(0, store.<ViewGroup>findViewById(R.id.daltavia_roses_list_layout).getChildCount());
    }

    @Test
    public void unpaidPurchaseLeavesRoseCount() throws Exception {
        ProductRosesActivity store = openStore();
        // findViewById returns the first matching row, so the first product is bought; the
        // requests below expect product id r60 and the action_from extra page_test set by
        // openStore.
        store.findViewById(R.id.item_products_layout).performClick();
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(asked("POST", "v1/pays/alipay_app.json", "product_id=r60"));
        assertTrue(asked("POST", "v1/pays/alipay_app.json", "action_from=page_test"));
        // With an unpaid answer no order detail is fetched, and the stored rose count stays at the
        // five written by as.
        assertFalse(asked("GET", "v1/pays/detail.json", null));
        assertEquals(5, CurrentMember.mine(store).rose_count);
    }

    @Test
    public void paidPurchaseIsConfirmedAndStoresRoseCount() throws Exception {
        // Set before the store opens so the purchase started by the click gets a paid answer.
        PayTask.answerPaid(true);
        ProductRosesActivity store = openStore();
        store.findViewById(R.id.item_products_layout).performClick();
        // The count starts at 5 from as; the test waits until the stored member shows 65 and the
        // order detail T100 has been fetched, and the toast formats roses_count with that same 65.
        waitFor(() -> CurrentMember.mine(store).rose_count == 65);
        assertTrue(asked("GET", "v1/pays/detail.json", "out_trade_no=T100"));
        assertEquals(store.getString(R.string.roses_count, 65), ShadowToast.getTextOfLatestToast());
    }
}
