/*
 * Opens DetailWebViewActivity under Robolectric with a server started from web.json, and checks
 * how it loads pages, routes links, sends counting posts and runs payments. Tests reach the page
 * through its WebView shadow: they call the client callbacks by hand and call bridge methods on
 * the object registered under the JavaScript name Mi, as a page script would. The asked helper
 * searches the server's request log, and waitFor moves the main looper on until background
 * requests show up there. The paid answer from PayTask is set per test and reset in tearDown.
 */
package com.elvavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.net.Uri;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alipay.sdk.app.PayTask;
import com.elvavik.network.TestServer;
import com.elvavik.utils.PrefUtils;
import com.elvavik.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DetailWebViewActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start("web.json");
    }

    @After
    public void tearDown() {
        // The paid answer is static, so it is set back to false after every test. Otherwise a paid
        // flow would carry into the next test.
        PayTask.answerPaid(false);
        server.stop();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 100 rounds, each advancing the looper by 100 ms and sleeping 20 ms of real
        // time, then fails with a final assert.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private boolean asked(String method, String path, String text) {
        // A null text matches any request with that method and path. Otherwise the text may appear
        // in the query or the body, because the two are joined before the search.
        return server.requests().stream().anyMatch(r -> r.method().equals(method) && r.path().equals(path)
                && (text == null || (r.query() + r.body()).contains(text)));
    }

    private DetailWebViewActivity open(String url) {
        // setup runs create, start and resume, so the first page load has already been issued when
        // this returns.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailWebViewActivity.class).putExtra("url", url);
        return Robolectric.buildActivity(DetailWebViewActivity.class, intent).setup().get();
    }

    private static ShadowWebView web(DetailWebViewActivity page) {
        return shadowOf((WebView) page.findViewById(R.id.mi_detail_webview));
    }

    private static DetailWebViewActivity.DetailWebAppInterface mi(DetailWebViewActivity page) {
        return (DetailWebViewActivity.DetailWebAppInterface) web(page).getJavascriptInterface("Mi");
    }

    private static void installAlipay() {
        // The Alipay launch checks for a package with this name: before it is registered,
        // launchAliAppPay returns false, and after it returns true.
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alipay);
    }

    @Test
    public void pageLoadsFromServerAndTabLinkGoesBackToTabs() throws Exception {
        DetailWebViewActivity page = open("http://m.datingsite.example/members/myinfo");
        // The host of the given address is replaced by the server's host, and the load carries the
        // app_versionCode header.
        assertEquals(server.url() + "members/myinfo", web(page).getLastLoadedUrl());
        assertEquals("132", web(page).getLastAdditionalHttpHeaders().get("app_versionCode"));

        // onPageFinished is called by hand because the shadow web view loads nothing. The page is
        // then told its own address through androidLoadNavi.
        web(page).getWebViewClient().onPageFinished(page.<WebView>findViewById(R.id.mi_detail_webview), server.url() + "members/myinfo");
        assertEquals("androidLoadNavi('" + server.url() + "members/myinfo')", web(page).getLastEvaluatedJavascript());

        // A null view is enough for these link checks. This address is taken over: it reopens the
        // tab activity on tab 2 and finishes the page.
        assertTrue(web(page).getWebViewClient().shouldOverrideUrlLoading(null, "http://m.appsite.example/message/index"));
        Intent tabs = shadowOf(page).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), tabs.getComponent().getClassName());
        assertEquals("reload_tab", tabs.getAction());
        assertEquals(2, tabs.getIntExtra("tab_index", -1));
        assertTrue(page.isFinishing());
    }

    @Test
    public void linksToOtherHostsLeaveThePageWithTheBridge() throws Exception {
        DetailWebViewActivity page = open("http://m.datingsite.example/products/vips");
        WebViewClient client = web(page).getWebViewClient();
        // An address on the server's own host is left to the web view, so false comes back and
        // nothing starts.
        assertFalse(client.shouldOverrideUrlLoading(null, server.url() + "members/help"));
        assertNull(shadowOf(page).getNextStartedActivity());

        // A link to another host leaves as an ACTION_VIEW intent carrying the address. The tel
        // link below also leaves with its address as data, and the page stays open.
        assertTrue(client.shouldOverrideUrlLoading(null, "https://other.example/page"));
        Intent browser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("https://other.example/page"), browser.getData());

        assertTrue(client.shouldOverrideUrlLoading(null, "tel:4001234567"));
        assertEquals(Uri.parse("tel:4001234567"), shadowOf(page).getNextStartedActivity().getData());
        assertFalse(page.isFinishing());
    }

    @Test
    public void statsCarryTheUserIdOfItsOwnCookie() throws Exception {
        CookieManager cookies = CookieManager.getInstance();
        // The empty old_user_id cookie sits beside user_id=12. Getting 12 back shows that the id
        // is read from the cookie named exactly user_id.
        cookies.setCookie(server.url() + "members/home", "old_user_id=");
        cookies.setCookie(server.url() + "members/home", "user_id=12");
        DetailWebViewActivity page = open("http://m.datingsite.example/products/vips");
        // Page start sends the count post with the member id and stores that id under user_id.
        web(page).getWebViewClient().onPageStarted(page.<WebView>findViewById(R.id.mi_detail_webview), server.url() + "products/vips", null);
        waitFor(() -> asked("POST", "api/count", "member_id=12"));
        assertEquals("12", PrefUtils.getString(page, "user_id"));
    }

    @Test
    public void meTabUpsellOpensMessagePackagePage() throws Exception {
        // Starts on the me tab so its buy button exists. The intent started by the tap is then
        // used to build the web page it asks for.
        Intent me = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtra("tab_index", WXEntryActivity.TAB_ME);
        WXEntryActivity tabs = Robolectric.buildActivity(WXEntryActivity.class, me).setup().get();
        tabs.findViewById(R.id.mi_buy_private_msg_btn).performClick();
        DetailWebViewActivity page = Robolectric.buildActivity(DetailWebViewActivity.class, shadowOf(tabs).getNextStartedActivity()).setup().get();
        String url = server.url() + "products/private_msgs";
        assertEquals(url, web(page).getLastLoadedUrl());
        web(page).getWebViewClient().onPageStarted(page.<WebView>findViewById(R.id.mi_detail_webview), url, null);
        // The count post names the page that was loaded, here the message package page.
        waitFor(() -> asked("POST", "api/count", "product_msgs_page"));
    }

    @Test
    public void bridgeCallsReachTheApp() throws Exception {
        DetailWebViewActivity page = open("http://m.datingsite.example/products/vips");
        mi(page).goToMemberDetail("15");
        Intent member = shadowOf(page).getNextStartedActivity();
        assertEquals(MemberDetailActivity2.class.getName(), member.getComponent().getClassName());
        assertEquals("15", member.getStringExtra("target_id"));

        mi(page).updateAndroidLocation("北京");
        assertEquals("北京", PrefUtils.getString(page, "user_location"));

        mi(page).onBuyProductClick();
        // The %40 is the URL encoding of @, which joins the click name and the page name.
        waitFor(() -> asked("POST", "api/count", "buy_product_btn_click%40product_vips_page"));

        // Back is passed to the page as paymentJsBack instead of closing it. Only the goBack
        // bridge call finishes the activity.
        page.onBackPressed();
        assertEquals("paymentJsBack()", web(page).getLastEvaluatedJavascript());
        assertFalse(page.isFinishing());
        mi(page).goBack();
        assertTrue(page.isFinishing());
    }

    @Test
    public void alipayCheckoutTakesServerOrderAndShowsUnpaid() throws Exception {
        DetailWebViewActivity page = open("http://m.datingsite.example/products/vips");
        // Without Alipay installed, the call gives up at once and returns false.
        assertFalse(mi(page).launchAliAppPay("v1", "12"));
        installAlipay();
        assertTrue(mi(page).launchAliAppPay("v1", "12"));
        // With PayTask answering unpaid, the server order is taken and its trade number W200 is
        // stored, but no detail request follows.
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(asked("POST", "v1//pays/alipay_app", "product_id=v1"));
        assertEquals("W200", PrefUtils.getString(page, "out_trade_no"));
        assertFalse(asked("GET", "v1/pays/detail", null));
    }

    @Test
    public void alipayOrderWithoutSignStringSaysServerError() throws Exception {
        installAlipay();
        DetailWebViewActivity page = open("http://m.datingsite.example/products/vips");
        // The order for product v2 has no sign string, so the server-error message is shown.
        assertTrue(mi(page).launchAliAppPay("v2", "12"));
        waitFor(() -> page.getString(R.string.mi_ali_app_pay_server_error).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void swiftpassOrderWithoutItsPaymentSaysUnpaid() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // The package info is changed in place before the page opens, so the activity reads
        // MI_WXPAY_PROVIDER as sf. A new Bundle is made first if the meta-data is null.
        ApplicationInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(pkg).applicationInfo;
        if (info.metaData == null) {
            info.metaData = new Bundle();
        }
        info.metaData.putString("MI_WXPAY_PROVIDER", "sf");
        DetailWebViewActivity page = open("http://m.datingsite.example/products/vips");
        mi(page).launchzxWxAppPay("v1", "12");
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // With that provider the order goes to zx_weixin_pay, and the unpaid toast follows because
        // no payment came back.
        assertTrue(asked("POST", "v1/pays/zx_weixin_pay", "product_id=v1"));
    }

    @Test
    public void wechatCheckoutWithoutPrepayIdSaysServerError() throws Exception {
        DetailWebViewActivity page = open("http://m.datingsite.example/products/private_msgs");
        // Without the provider meta-data the order goes to the weixin path. The answer has no
        // prepay id, so the server-error string is shown.
        mi(page).launchzxWxAppPay("m1", "12");
        waitFor(() -> page.getString(R.string.mi_wx_app_pay_server_error).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(asked("POST", "v1//pays/weixin", "product_id=m1"));
    }

    @Test
    public void paidOrderIsConfirmedWithServer() throws Exception {
        installAlipay();
        // Set before the page opens so that the payment returns paid.
        PayTask.answerPaid(true);
        DetailWebViewActivity page = open("http://m.datingsite.example/products/vips");
        // Runs the client's page-load callbacks, as after a real load, before paying.
        web(page).performSuccessfulPageLoadClientCallbacks();
        mi(page).launchAliAppPay("v1", "12");
        // A successful payment loads the callback page with the trade number, counts it, and
        // confirms the order with a detail request.
        waitFor(() -> asked("POST", "api/count", "pay_callback_page"));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(server.url() + "pays/pay_callback?out_trade_no=W200", web(page).getLastLoadedUrl());
        assertTrue(asked("GET", "v1/pays/detail", "out_trade_no=W200"));
    }
}
