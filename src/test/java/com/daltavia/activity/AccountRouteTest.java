/*
 * Drives the account screens under Robolectric against a local server loaded from account.json:
 * guide, login, base info, avatar upload, tags and the full first launch. Each test starts from a
 * fresh server, cleared MiApi statics and granted permissions. The helpers act on one screen, then
 * call next, which turns the main looper and sleeps until the screen starts another activity.
 * Their returned intents chain through open into the following step. Checks read the requests the
 * server recorded, the latest toast, the daltavia preferences and CurrentMember.
 */
package com.daltavia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavik.SplashActivity;
import com.elvavik.UploadAvatarActivity;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.network.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;

import me.daltavia.R;
import stubs.server.StandInServer;

/**
 * Native graphics mode makes Robolectric use real native rendering instead of its default stubs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountRouteTest {
    private StandInServer server;
    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        // A new server per test, so each test's list of recorded requests holds only that test's
        // traffic.
        server = TestServer.start("account.json");
        // MiApi keeps the token and member id in static fields, which outlive a single test.
        // Resetting them keeps one test's login from carrying into the next.
        MiApi.token = null;
        MiApi.memberid = null;
        app = RuntimeEnvironment.getApplication();
        // Opens the same preferences file the tests read and seed; the checks on user_id,
        // user_token and the flags all go through it.
        prefs = app.getSharedPreferences("daltavia", Context.MODE_PRIVATE);
        // Granting these up front lets screens that check permissions go on without stopping at a
        // request dialog.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Lets the server's answers reach the screen until it starts another one. */
    private static Intent next(Activity activity) throws InterruptedException {
        // Each round advances the main looper clock by 100 ms, checks for a started activity, then
        // sleeps 20 ms of real time so background replies can be posted. At 250 rounds the wait
        // ends after about 5 s of sleeping and 25 s of looper time, and the test fails with the
        // screen's class name.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(20);
        }
        fail(activity.getClass().getSimpleName() + " started nothing");
        return null;
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        // Builds and sets up the activity named by the intent's explicit component, with the
        // intent attached. An intent without a component cannot be opened this way.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private Intent login(Activity activity, String captcha) throws InterruptedException {
        type(activity, R.id.login_phone, "13800000000");
        // Asks for a captcha for the typed phone before the code is entered; the login test checks
        // that this request carries phone=13800000000.
        activity.findViewById(R.id.login_get_captcha).performClick();
        type(activity, R.id.login_captcha, captcha);
        activity.findViewById(R.id.login_submit).performClick();
        return next(activity);
    }

    private Intent baseInfos(Activity activity) throws InterruptedException {
        type(activity, R.id.base_nickname, "Mei");
        activity.findViewById(R.id.base_sex_female).performClick();
        activity.findViewById(R.id.base_submit).performClick();
        return next(activity);
    }

    private Intent uploadAvatar(Activity activity) throws InterruptedException {
        activity.findViewById(R.id.upload_avatar_pick).performClick();
        // The first next returns the picker intent, not the following screen, so uploadAvatar
        // calls next twice.
        Intent picker = next(activity);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // The path is relative, so the test has to run with the module directory as the working
        // directory for this file to exist.
        Uri picked = Uri.fromFile(new File("src/main/res/drawable/daltavia_default_avatar.png").getAbsoluteFile());
        // Feeds the file's URI back as the picker's result; the upload and the move to the tags
        // screen start from this result.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picked));
        return next(activity);
    }

    private Intent tags(Activity activity) throws InterruptedException {
        LinearLayout list = activity.findViewById(R.id.tags_list);
        // The tags arrive from the server, so this waits up to 250 rounds for children to appear.
        // idle runs only tasks that are due now and does not move the clock forward.
        for (int i = 0; i < 250 && list.getChildCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        ((CheckBox) list.getChildAt(1)).setChecked(true);
        activity.findViewById(R.id.tags_submit).performClick();
        return next(activity);
    }

    private StandInServer.Recorded sent(String path) {
        List<StandInServer.Recorded> requests = server.requests();
        // Scans from the newest request back, so when one path was hit twice, the later request is
        // returned.
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).path().equals(path)) {
                return requests.get(i);
            }
        }
        fail("nothing sent to " + path);
        return null;
    }

    @Test
    public void guideShowsEachPageThenLogin() throws Exception {
        // Two guide URLs mean two pages, so the first click on guide_next moves to the next page
        // and the second leaves the guide.
        prefs.edit().putString("configuration", "{\"guide_urls\":[\"file:///guide1.png\",\"file:///guide2.png\"]}").commit();
        Activity guide = Robolectric.setupActivity(GuideActivity.class);
        guide.findViewById(R.id.guide_next).performClick();
        // Still on the guide after the first click, so nothing has been started yet.
        assertNull(shadowOf(guide).getNextStartedActivity());
        guide.findViewById(R.id.guide_next).performClick();
        assertEquals(NewLoginActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void loginStoresMemberAndTokenThenSplashRoutes() throws Exception {
        Activity login = Robolectric.setupActivity(NewLoginActivity.class);
        // Merely opening the login screen writes this flag as true.
        assertTrue(prefs.getBoolean("fast_login_activity_opened", false));
        login.findViewById(R.id.login_submit).performClick();
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        // Submitting with an empty phone stops at the toast before any network call.
        assertTrue(server.requests().isEmpty());

        assertEquals(SplashActivity.class.getName(), login(login, "1234").getComponent().getClassName());
        assertTrue(sent("v2/auths/send_captcha.json").query().contains("phone=13800000000"));
        // The stored token is sent in the Authorization header exactly as it is, with no prefix.
        assertEquals("token-21", sent("v2/members/mine.json").headers().get("Authorization").get(0));
        CurrentMember mine = CurrentMember.mine(app);
        assertEquals("21", mine.id);
        assertEquals("token-21", mine.token);
        assertEquals("21", prefs.getString("user_id", ""));
        assertEquals("token-21", prefs.getString("user_token", ""));
        assertEquals("21", MiApi.memberid);
        assertEquals("token-21", MiApi.token);
        // The default here is true, so the assertion passes only if the flag was written back as
        // false, not if it was removed.
        assertFalse(prefs.getBoolean("fast_login_activity_opened", true));
    }

    @Test
    public void wrongCaptchaShowsServerErrorAndStays() throws Exception {
        Activity login = Robolectric.setupActivity(NewLoginActivity.class);
        type(login, R.id.login_phone, "13800000000");
        // No captcha is requested first; the server's error reply for this code drives the toast.
        type(login, R.id.login_captcha, "0000");
        login.findViewById(R.id.login_submit).performClick();
        // Waits for the server's error toast; any other toast, or none at all, keeps the loop
        // going until its 250 rounds run out.
        for (int i = 0; i < 250 && !"验证码错误".equals(ShadowToast.getTextOfLatestToast()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        // A failed login stores no member id.
        assertNull(CurrentMember.mine(app).id);
    }

    @Test
    public void leavingLoginLetsALaterLaunchRoute() {
        Robolectric.buildActivity(NewLoginActivity.class).setup().pause().stop();
        // Pausing and stopping the screen alone sets the flag back to false, and the true default
        // proves it was written.
        assertFalse(prefs.getBoolean("fast_login_activity_opened", true));
    }

    @Test
    public void baseInfosCreatesMemberAndSendsSexOneToAvatar() throws Exception {
        Intent next = baseInfos(Robolectric.setupActivity(NewBaseInfosActivity.class));
        assertEquals(UploadAvatarActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("register", next.getStringExtra("upload_avatar_from"));
        // Clicking base_sex_female results in sex 1 in the request body, and the same value is
        // stored in CurrentMember.
        assertTrue(sent("v2/members/create.json").body().contains("\"sex\":1"));
        CurrentMember mine = CurrentMember.mine(app);
        assertEquals("21", mine.id);
        assertEquals("Mei", mine.nickname);
        assertEquals(1, mine.sex);
        assertTrue(prefs.getBoolean("finish_base_infos", false));
    }

    @Test
    public void uploadAvatarSendsPickedImageThenTags() throws Exception {
        prefs.edit().putString("user_id", "21").commit();
        Intent intent = new Intent(app, UploadAvatarActivity.class).putExtra("app_type", "daltavia").putExtra("upload_avatar_from", "register");
        Intent next = uploadAvatar(Robolectric.buildActivity(UploadAvatarActivity.class, intent).setup().get());
        assertEquals(TagsInfosActivity.class.getName(), next.getComponent().getClassName());
        StandInServer.Recorded upload = sent("v1/members/21/upload_avatar.json");
        assertTrue(upload.query().contains("upload_avatar_from=register"));
        // The part is named avatar.jpg even though the picked file is a PNG.
        assertTrue(upload.body().contains("filename=\"avatar.jpg\""));
        assertTrue(prefs.getBoolean("up_avatar_success", false));
    }

    @Test
    public void tagsSavesPickedTagsThenMain() throws Exception {
        prefs.edit().putString("current_member", "{\"id\":\"21\",\"nickname\":\"Mei\",\"sex\":1}").commit();
        Intent next = tags(Robolectric.setupActivity(TagsInfosActivity.class));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The saved member's id 21 selects the request path, and the body must match exactly,
        // holding only the one checked tag.
        assertEquals("{\"tags\":[{\"type\":\"个人爱好\",\"value\":\"旅行\"}]}", sent("v1/members/21.json").body());
        assertTrue(prefs.getBoolean("finish_tags_infos", false));
    }

    @Test
    public void freshStartRoutesSexOneMemberThroughAllStepsToMain() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = open(launch);
        // Three seconds of looper time lets the launch screen's delayed step start the next
        // activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        screen = open(shadowOf(screen).getNextStartedActivity());
        assertTrue(screen instanceof NewLoginActivity);
        screen = open(login(screen, "1234"));
        // After login the splash screen waits again, then routes the new member to the base info
        // screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        screen = open(shadowOf(screen).getNextStartedActivity());
        assertTrue(screen instanceof NewBaseInfosActivity);
        screen = open(baseInfos(screen));
        screen = open(uploadAvatar(screen));
        assertEquals(MainActivity.class.getName(), tags(screen).getComponent().getClassName());

        // A second start goes straight to the main page.
        screen = open(launch);
        // The same three-second wait. This time the stored member and the finish flags from the
        // first run lead straight to MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
