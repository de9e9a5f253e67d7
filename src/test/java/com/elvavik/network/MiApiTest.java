/*
 * Checks how MiApi turns error answers from a server loaded from errors.json into toasts, dialogs
 * and screen starts on a MainActivity built before each test. answer makes a blocking member read
 * whose first argument is the error code under test, asserts the read failed, and returns the
 * Response for the MiApi helper being tested. Asynchronous calls are followed by polling the main
 * looper until a listener writes a result or a toast appears.
 */
package com.elvavik.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.elvavik.SplashActivity;
import com.elvavik.model.Member;
import com.elvavik.sobot.SobotMainActivity;
import com.elvavik.view.CustomDialog;
import com.daltavia.activity.MainActivity;
import com.daltavia.activity.ProductRosesActivity;
import com.daltavia.activity.VideoCertificationActivity;
import com.daltavia.view.TeamRecommendDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import retrofit2.Response;
import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MiApiTest {
    private StandInServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start("errors.json");
        // Every helper below is given this activity, so its toasts, dialogs and started screens
        // are recorded on it.
        main = Robolectric.setupActivity(MainActivity.class);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The member read that answers with the error code, as the app gets it. */
    private Response<Member> answer(String code) throws Exception {
        // execute blocks on the test thread, so the Response is complete before any helper sees
        // it.
        Response<Member> response = MiApi.getInstance().apiGetMemberInfo(code, "1").execute();
        assertTrue(!response.isSuccessful());
        return response;
    }

    private static void settle(AtomicReference<?> done) throws InterruptedException {
        // Stops once a listener has stored a result, or after 100 rounds of about 20 ms.
        for (int i = 0; i < 100 && done.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One more idle runs work posted after the listener fired, such as finishing the screen
        // and starting the next one.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String dialogText(Dialog dialog) {
        return ((TextView) dialog.findViewById(me.daltavia.R.id.text_content)).getText().toString();
    }

    @Test
    public void expiredLoginClosesMainAndRestartsAtSplash() throws Exception {
        final AtomicReference<String> done = new AtomicReference<>();
        MiApi.apiGetMyInfo(main, "30005", "1", new MiApi.MyInfoListener() {
            @Override
            public void onSuccess(Member member) {
                done.set("success");
            }

            @Override
            public void onError() {
                done.set("error");
            }
        });
        settle(done);
        assertEquals("error", done.get());
        // The expired login both finishes MainActivity and starts the splash screen.
        assertTrue(main.isFinishing());
        assertEquals(SplashActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void frozenAccountDialogGoesToCustomerService() throws Exception {
        MiApi.makeErrorText(main, answer("30001"));
        assertEquals("账号已冻结", ShadowToast.getTextOfLatestToast());
        CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Confirming the frozen-account dialog opens the activity asserted below.
        dialog.btnPositive.performClick();
        assertEquals(SobotMainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void photoAuthCodeShowsPromptAndOthersOnlyToast() throws Exception {
        MiApi.makeText(main, answer("30003"));
        assertEquals("请先上传照片认证", dialogText(ShadowDialog.getLatestDialog()));
        MiApi.makeText(main, answer("500"));
        // Code 500 only adds a toast, so one toast across both calls means the photo-auth prompt
        // showed without one.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void answerWithoutResultShowsStatusMessage() throws Exception {
        Response<Member> response = answer("500");
        MiApi.makeErrorText(main, response);
        // With no result to read, the toast is the HTTP status message of the response.
        assertEquals(response.message(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedMemberReadWithoutListenerShowsTheError() throws Exception {
        MiApi.apiGetMyInfo(main, "500", "1", null);
        // With a null listener the error still shows, as exactly one toast.
        for (int i = 0; i < 100 && ShadowToast.shownToastCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void httpErrorNamesTheCodeOnce() {
        // Known codes map to a fixed text; any other code falls back to a text that names the
        // number once, as 418 shows.
        assertEquals("404找不到资源", MiApi.getHttpError(404));
        assertEquals("错误代码：418", MiApi.getHttpError(418));
    }

    @Test
    public void notEnoughRosesOffersToBuy() throws Exception {
        MiApi.makeTextWithBuyRosesDialog(main, "送礼需要玫瑰", "page_test", answer("50002"));
        CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
        assertEquals("送礼需要玫瑰", dialogText(dialog));
        dialog.btnPositive.performClick();
        // The buy button passes the page name through as the action_from extra.
        assertEquals("page_test", shadowOf(main).getNextStartedActivity().getStringExtra("action_from"));

        MiApi.makeTextBuyRosesOrVideoAuth(main, "page_test", "玫瑰不够", answer("50002"));
        assertEquals("玫瑰不够", ShadowToast.getTextOfLatestToast());
        assertEquals(ProductRosesActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void videoAuthAndTeamLimit() throws Exception {
        MiApi.makeTextBuyRosesOrVideoAuth(main, "page_test", null, answer("40008"));
        assertEquals(VideoCertificationActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // From the team-join page, the same code only shows a toast with the unauthenticated text
        // and starts nothing.
        MiApi.makeTextBuyRosesOrVideoAuth(main, "page_join_team_video", null, answer("40008"));
        assertEquals(main.getString(me.daltavia.R.string.join_team_female_unauth_desc), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        MiApi.makeTextBuyRosesOrVideoAuth(main, "page_test", null, answer("40013"));
        // Code 40013 opens a team recommendation dialog instead of a toast or a screen.
        TeamRecommendDialog dialog = (TeamRecommendDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
    }
}
