/*
 * Checks where SplashActivity sends the user and how it asks for permissions, under Robolectric,
 * with state seeded into the "daltavia" shared preferences and into cookies. routeOf grants every
 * permission in ALL, stores the member and flags, starts the splash, runs three seconds of looper
 * time and returns the started intent. Permission tests instead grant only part of ALL, or call
 * onRequestPermissionsResult with request code 203 and a grant array in ALL's order. Cookie tests
 * read the token and user id back through the activity's getters.
 */
package com.elvavik;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.webkit.CookieManager;
import android.widget.TextView;

import com.daltavia.activity.GuideActivity;
import com.daltavia.activity.MainActivity;
import com.daltavia.activity.NewBaseInfosActivity;
import com.daltavia.activity.NewLoginActivity;
import com.daltavia.activity.TagsInfosActivity;
import com.daltavia.utils.LogUploader;
import com.daltavia.view.RequestPermissionsDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * The grant arrays passed to onRequestPermissionsResult follow this order, with storage first.
     */
    private static final String[] ALL = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE};
    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // This is the preferences file the activity reads, so values must be committed before the
        // activity is built.
        prefs = app.getSharedPreferences("daltavia", Context.MODE_PRIVATE);
    }

    private Intent routeOf(String member, String... flags) {
        // With all five granted, no permission dialog appears and routing goes ahead.
        shadowOf(app).grantPermissions(ALL);
        SharedPreferences.Editor editor = prefs.edit();
        // A null member leaves no current_member entry at all.
        if (member != null) {
            editor.putString("current_member", member);
        }
        for (String flag : flags) {
            editor.putBoolean(flag, true);
        }
        editor.commit();
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // Three seconds of looper time cover the splash delay before it routes and finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void noStoredMemberGoesToLogin() {
        assertEquals(NewLoginActivity.class.getName(), routeOf(null).getComponent().getClassName());
    }

    @Test
    public void guideUrlsLeadToGuide() {
        prefs.edit().putString("configuration", "{\"guide_urls\":[\"http://127.0.0.1/guide1.png\"]}").commit();
        assertEquals(GuideActivity.class.getName(), routeOf(null).getComponent().getClassName());
    }

    @Test
    public void memberWithoutIdOrBaseInfosGoesToBaseInfos() {
        // A member without an id goes to base infos even though finish_base_infos is set.
        assertEquals(NewBaseInfosActivity.class.getName(), routeOf("{\"nickname\":\"Lin\",\"sex\":0}", "finish_base_infos").getComponent().getClassName());
    }

    @Test
    public void sexOneWithoutAvatarGoesToUploadAvatar() {
        // Sex 1 with finished base infos but no up_avatar_success flag goes to avatar upload,
        // marked as coming from registration.
        Intent intent = routeOf("{\"id\":\"7\",\"nickname\":\"Mei\",\"sex\":1}", "finish_base_infos");
        assertEquals(UploadAvatarActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("daltavia", intent.getStringExtra("app_type"));
        assertEquals("register", intent.getStringExtra("upload_avatar_from"));
    }

    @Test
    public void sexOneWithAvatarGoesToTags() {
        assertEquals(TagsInfosActivity.class.getName(), routeOf("{\"id\":\"7\",\"nickname\":\"Mei\",\"sex\":1}", "finish_base_infos", "up_avatar_success").getComponent().getClassName());
    }

    @Test
    public void finishedMemberGoesToMainAndStoresScreen() {
        // Stale values are seeded so the test can see the splash reset them on the way to main.
        prefs.edit().putString("today", "2000-01-01").putInt("show_float_time", 3).putBoolean("show_upload_photo_dialog", false).commit();
        assertEquals(MainActivity.class.getName(), routeOf("{\"id\":\"3\",\"nickname\":\"Lin\",\"sex\":0}", "finish_base_infos").getComponent().getClassName());
        // The splash stores the screen sizes and the status bar height, replaces today, sets
        // show_float_time back to 0 and turns the upload-photo dialog on again.
        assertTrue(prefs.getInt("screen_width", 0) > 0);
        assertTrue(prefs.getInt("screen_height", 0) > 0);
        assertTrue(prefs.contains("statusbar_height"));
        assertFalse("2000-01-01".equals(prefs.getString("today", "")));
        assertEquals(0, prefs.getInt("show_float_time", -1));
        assertTrue(prefs.getBoolean("show_upload_photo_dialog", false));
    }

    @Test
    public void openedFastLoginKeepsSplashPut() {
        shadowOf(app).grantPermissions(ALL);
        // With fast login already opened, the splash neither routes nor closes, even after the
        // delay.
        prefs.edit().putBoolean("fast_login_activity_opened", true).commit();
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void firstRunNamesMissingPermissionsAndAsksForAll() {
        // Storage and camera are left ungranted. The dialog names just those two, in ALL's order,
        // and not location.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        RequestPermissionsDialog dialog = (RequestPermissionsDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String text = dialog.binding.contentText.getText().toString();
        assertTrue(text.contains("\"存储权限\"、\"相机权限\"、"));
        assertFalse(text.contains("位置权限"));
        dialog.binding.grantButton.performClick();
        // The grant button asks only for the two missing permissions and clears the first-check
        // flag, so later runs skip the dialog.
        assertEquals(2, shadowOf(splash).getLastRequestedPermission().requestedPermissions.length);
        assertFalse(prefs.getBoolean("first_check_permission_v2", true));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // No permission result has arrived, so the splash waits instead of routing.
        assertFalse(splash.isFinishing());
    }

    @Test
    public void firstRunNamesTheMissingPhonePermission() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Robolectric.setupActivity(SplashActivity.class);
        RequestPermissionsDialog dialog = (RequestPermissionsDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.binding.contentText.getText().toString().contains("\"电话权限\""));
    }

    @Test
    public void tokenAndUserIdComeFromTheirOwnCookies() {
        CookieManager cookies = CookieManager.getInstance();
        // An empty remember_token cookie comes first. The token is expected from the cookie named
        // exactly token, with its value kept whole including the trailing = signs, and it is also
        // stored as user_token.
        cookies.setCookie("http://m.dating-site.example/members/home", "remember_token=");
        cookies.setCookie("http://m.dating-site.example/members/home", "token=dG9r==");
        cookies.setCookie("http://m.dating-site.example/members/home", "user_id=12");
        // Running only create is enough for the cookies to be read.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        assertEquals("dG9r==", splash.getMyToken());
        assertEquals("dG9r==", prefs.getString("user_token", ""));
        assertEquals("12", splash.getMyUserId());
    }

    @Test
    public void laterRunsAskForStorageAlone() {
        // Once the first check is done, no dialog is shown and only storage is requested.
        prefs.edit().putBoolean("first_check_permission_v2", false).commit();
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        assertNull(ShadowDialog.getLatestDialog());
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        assertEquals(1, asked.length);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);
    }

    @Test
    public void storageGrantedMakesFoldersAndRoutesAtOnce() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        // A storage grant alone is enough. After idle, the splash routes to login because no
        // member is stored, and the glide_cache folder exists under the SD data path.
        controller.get().onRequestPermissionsResult(203, ALL, new int[]{PERMISSION_GRANTED, PERMISSION_DENIED, PERMISSION_DENIED, PERMISSION_DENIED, PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(NewLoginActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(new File(LogUploader.getInstance().getSDDataPath() + "glide_cache").isDirectory());
    }

    @Test
    public void storageDeniedPromptButtonClosesSplash() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // Denying storage while the rest are granted stops routing and brings up a prompt naming
        // storage. Its positive button closes the splash.
        splash.onRequestPermissionsResult(203, ALL, new int[]{PERMISSION_DENIED, PERMISSION_GRANTED, PERMISSION_GRANTED, PERMISSION_GRANTED, PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(splash).getNextStartedActivity());
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(((TextView) prompt.findViewById(android.R.id.message)).getText().toString().contains("存储权限"));
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
    }
}
