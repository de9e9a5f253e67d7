// The app's start on its host, Robolectric: starts the stand-in server on a data file, then the
// app as Android would (the Application from the manifest, then the launcher activity), follows
// each activity that is started, and prints the screen reached with a PNG of it. It asserts
// nothing. Run it with the README's start command; options (system properties):
//   start.data    the stand-in server's data file (stubs/server/sample.json)
//   start.member  a stored member as JSON, e.g. {"id":"12","nickname":"Lin","sex":0}
//   start.prefs   stored flags, e.g. finish_base_infos,up_avatar_success
//   start.png     where the picture goes (target/start.png)
//   start.click   the id name of a view to tap on the screen reached, e.g. main_tab_msg (a tab)
package stubs.start;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        StandInServer server = StandInServer.start(System.getProperty("start.data", "stubs/server/sample.json"), 0);
        System.setProperty("daltavia.server", server.url());
        Application app = RuntimeEnvironment.getApplication();
        String member = System.getProperty("start.member", "");
        if (!member.isEmpty()) {
            app.getSharedPreferences("daltavia", 0).edit().putString("current_member", member).commit();
        }
        for (String flag : System.getProperty("start.prefs", "").split(",")) {
            if (!flag.isEmpty()) {
                app.getSharedPreferences("daltavia", 0).edit().putBoolean(flag, true).commit();
            }
        }
        // The person at the device allows what the app asks for.
        Shadows.shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);

        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        for (int hop = 0; intent != null && hop < 10; hop++) {
            System.out.println("start :: " + intent.getComponent().getClassName());
            activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            settle();
            intent = Shadows.shadowOf(app).getNextStartedActivity();
            if (intent == null) {
                intent = Shadows.shadowOf(activity).getNextStartedActivity();
            }
        }
        String click = System.getProperty("start.click", "");
        if (!click.isEmpty()) {
            activity.findViewById(activity.getResources().getIdentifier(click, "id", activity.getPackageName())).performClick();
            settle();
        }
        System.out.println("screen reached: " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog:");
            printTexts(dialog.getWindow().getDecorView());
        }
        String png = System.getProperty("start.png", "target/start.png");
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth() > 0 ? root.getWidth() : 480, root.getHeight() > 0 ? root.getHeight() : 800, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + png);
        server.stop();
    }

    /** Lets delayed work and answers from the server run, as time passes on a device. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
