// The app's start on its host, Robolectric: starts the stand-in server on a data file, then the
// app as Android would (the Application from the manifest, then the launcher activity), runs the
// services the app starts, follows each activity that is started and goes back to the one under it
// when it finishes, hands the app's location requests a fix, and prints the screen on top with a
// PNG of it. It asserts nothing. Run it with the README's start command; options (system
// properties):
//   start.data    the stand-in server's data file (stubs/server/sample.json)
//   start.member  a stored member as JSON, e.g. {"id":"12","nickname":"Lin","sex":0}
//   start.prefs   stored flags, e.g. finish_base_infos,up_avatar_success
//   start.png     where the picture goes (target/start.png)
//   start.steps   what the person does on the screens, in order: id=text types into the view with
//                 that id, an id (the first shown view with it) or a shown text (also in an open
//                 dialog) alone taps that view,
//                 e.g. login_phone=13800000000,login_captcha=1234,login_submit; back presses
//                 the back key, scroll drags the first shown list up by a screen; a step that
//                 finds no view is named and ends the steps; a step Mi.name(arg arg) is what a
//                 web page's script calls on the app's bridge Mi (Robolectric's WebView runs no
//                 script), e.g. Mi.goToMemberDetail(15)
//   start.image   the picture the person picks when the app opens the system picker or the
//                 camera for a result (src/main/res/drawable/daltavia_default_avatar.png); another
//                 app's screen is printed as outside :: <action> <data>
//   start.location  the device's network fix, latitude,longitude (30.25,120.16)
//   start.activity  an exported activity to start instead of the launcher one, as another app
//                 would, e.g. com.elvavik.wxapi.WXEntryActivity
package stubs.start;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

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
            app.getSharedPreferences("daltavia", Context.MODE_PRIVATE).edit().putString("current_member", member)
                    .putString("user_id", new org.json.JSONObject(member).optString("id")).commit();
        }
        for (String flag : System.getProperty("start.prefs", "").split(",")) {
            if (!flag.isEmpty()) {
                app.getSharedPreferences("daltavia", Context.MODE_PRIVATE).edit().putBoolean(flag, true).commit();
            }
        }
        // The device plays what the app hands its media player (as one-second clips).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The person at the device allows what the app asks for.
        Shadows.shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);

        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        String started = System.getProperty("start.activity", "");
        if (!started.isEmpty()) {
            intent = new Intent().setClassName(app, started);
            if (!app.getPackageManager().getActivityInfo(intent.getComponent(), 0).exported) {
                throw new SecurityException(started + " is not exported");
            }
        }
        List<String> steps = new ArrayList<>();
        for (String step : System.getProperty("start.steps", "").split(",")) {
            if (!step.isEmpty()) {
                steps.add(step);
            }
        }
        Activity activity = follow(app, new IntentForResult(intent, -1));
        while (activity != null && !steps.isEmpty()) {
            String step = steps.remove(0);
            if (step.equals("back")) {
                System.out.println("step :: back");
                activity.onBackPressed();
            } else if (step.equals("scroll")) {
                // A drag up by a screen on the first shown list or scroll view.
                View scrolled = find(activity.getWindow().getDecorView(), view -> view instanceof AbsListView || view instanceof ScrollView);
                System.out.println("step :: scroll" + (scrolled == null ? " found nothing to scroll" : ""));
                if (scrolled instanceof AbsListView) {
                    ((AbsListView) scrolled).scrollListBy(scrolled.getHeight());
                } else if (scrolled != null) {
                    scrolled.scrollBy(0, scrolled.getHeight());
                }
            } else if (step.startsWith("Mi.")) {
                if (!callBridge(activity.getWindow().getDecorView(), step)) {
                    System.out.println("step :: " + step + " found no such bridge call on " + activity.getClass().getName());
                }
            } else {
                int eq = step.indexOf('=');
                int id = activity.getResources().getIdentifier(eq < 0 ? step : step.substring(0, eq), "id", activity.getPackageName());
                View view = find(activity.getWindow().getDecorView(), id != 0 ? shownView -> shownView.getId() == id : withText(step));
                Dialog shown = ShadowDialog.getLatestDialog();
                if (view == null && shown != null && shown.isShowing()) {
                    // A view or a text shown in the open dialog, e.g. its field or its button.
                    view = id != 0 ? shown.findViewById(id) : find(shown.getWindow().getDecorView(), withText(step));
                }
                if (view == null && id != 0) {
                    view = activity.findViewById(id);
                }
                if (view == null) {
                    System.out.println("step :: " + step + " found no view on " + activity.getClass().getName() + "; the steps after it are left");
                    break;
                }
                System.out.println("step :: " + step);
                if (eq < 0) {
                    // A touch goes to the innermost view that takes clicks; a list's row hands it
                    // to the list.
                    while (!view.isClickable() && view.getParent() instanceof View
                            && !(view.getParent() instanceof AdapterView)) {
                        view = (View) view.getParent();
                    }
                    if (!view.isClickable() && view.getParent() instanceof AdapterView) {
                        AdapterView<?> list = (AdapterView<?>) view.getParent();
                        int position = list.getPositionForView(view);
                        list.performItemClick(view, position, list.getItemIdAtPosition(position));
                    } else {
                        view.performClick();
                    }
                } else {
                    ((TextView) view).setText(step.substring(eq + 1));
                }
            }
            settle();
            activity = follow(app, null);
        }
        if (activity == null) {
            System.out.println("the app has no screen left");
            server.stop();
            return;
        }
        System.out.println("screen reached: " + activity.getClass().getName());
        System.out.println("stored: " + app.getSharedPreferences("daltavia", Context.MODE_PRIVATE).getAll());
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
        root.jumpDrawablesToCurrentState();
        root.draw(canvas);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + png);
        server.stop();
    }

    /** The activities on the screen, the top one last; for each, what started it and who asked. */
    private static final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private static final Map<Activity, IntentForResult> startedFor = new HashMap<>();
    private static final Map<Activity, Activity> callers = new HashMap<>();

    /**
     * Follows what the app did, as Android would: opens each activity started (over the top one),
     * shows another app's screen as a line, and when the top one finishes goes back to the one
     * under it with the result; one under the top that finishes leaves. Returns the top activity.
     */
    private static Activity follow(Application app, IntentForResult started) throws Exception {
        // At most 30 starts, results and finishes are followed in one call; past that the top
        // activity is returned and the rest waits for the next call, where Android has no such
        // limit.
        for (int hops = 0; hops < 30; hops++) {
            Activity top = stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
            if (started == null && top != null) {
                started = Shadows.shadowOf(top).getNextStartedActivityForResult();
            }
            if (started != null) {
                Intent intent = started.intent;
                if (intent.getComponent() == null || !app.getPackageName().equals(intent.getComponent().getPackageName())) {
                    System.out.println("outside :: " + intent.getAction() + " " + intent.getData());
                    // Any other app asked for a result answers RESULT_OK with the start.image
                    // file, whatever the intent's action, unlike Android, where that app decides
                    // what comes back; one started without a result gets nothing back.
                    if (started.requestCode >= 0 && top != null) {
                        // The system picker or camera: the person picks the picture.
                        Uri picked = Uri.fromFile(new File(System.getProperty("start.image", "src/main/res/drawable/daltavia_default_avatar.png")).getAbsoluteFile());
                        Shadows.shadowOf(top).receiveResult(intent, Activity.RESULT_OK, new Intent().setData(picked));
                    }
                } else {
                    System.out.println("start :: " + intent.getComponent().getClassName());
                    if (top != null) {
                        stack.get(stack.size() - 1).pause();
                    }
                    ActivityController<? extends Activity> shown = Robolectric.buildActivity(
                            Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
                    if (top != null) {
                        stack.get(stack.size() - 1).stop();
                    }
                    startedFor.put(shown.get(), started);
                    callers.put(shown.get(), top);
                    stack.add(shown);
                }
                started = null;
                settle();
                continue;
            }
            for (ActivityController<? extends Activity> under : new ArrayList<>(stack.subList(0, Math.max(0, stack.size() - 1)))) {
                if (under.get().isFinishing()) {
                    stack.remove(under);
                    under.destroy();
                }
            }
            if (top == null || !top.isFinishing()) {
                return top;
            }
            ActivityController<? extends Activity> closed = stack.remove(stack.size() - 1);
            closed.pause();
            Activity caller = callers.get(top);
            if (caller != null && startedFor.get(top).requestCode >= 0 && !caller.isDestroyed()) {
                Shadows.shadowOf(caller).receiveResult(startedFor.get(top).intent,
                        Shadows.shadowOf(top).getResultCode(), Shadows.shadowOf(top).getResultIntent());
            }
            if (!stack.isEmpty()) {
                System.out.println("back :: " + stack.get(stack.size() - 1).get().getClass().getName());
                stack.get(stack.size() - 1).restart().resume();
            }
            closed.stop().destroy();
            settle();
            if (stack.isEmpty()) {
                return null;
            }
        }
        return stack.get(stack.size() - 1).get();
    }

    private static final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private static int startId;

    /** Runs the services started since, each created once, as Android would. */
    private static void runServices() throws ClassNotFoundException {
        Intent intent;
        while ((intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            System.out.println("service :: " + name);
            ServiceController<? extends Service> service = services.get(name);
            // A service is created once and is never stopped or destroyed here, even after it
            // stops itself, unlike Android, which destroys a stopped service and creates it again
            // on the next start.
            if (service == null) {
                service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
                services.put(name, service);
            }
            // startId counts across all services here, while Android numbers each service's starts
            // on its own from 1; the flags are always 0.
            service.withIntent(intent).startCommand(0, ++startId);
        }
    }

    /**
     * Lets delayed work, started services and answers from the server run, as time passes on a
     * device.
     */
    private static void settle() throws Exception {
        // Each settle lets 20 × 500 ms, about 10 seconds, of main-looper time pass, unlike a
        // device, where time keeps going; work due later runs only after a later step.
        for (int i = 0; i < 20; i++) {
            runServices();
            LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
            if (!Shadows.shadowOf(locations).getLocationRequests(LocationManager.NETWORK_PROVIDER).isEmpty()) {
                // The device's network location answers the app's request with a fix.
                String[] point = System.getProperty("start.location", "30.25,120.16").split(",");
                Location fix = new Location(LocationManager.NETWORK_PROVIDER);
                fix.setLatitude(Double.parseDouble(point[0]));
                fix.setLongitude(Double.parseDouble(point[1]));
                fix.setTime(System.currentTimeMillis());
                Shadows.shadowOf(locations).simulateLocation(fix);
            }
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
            printToast();
        }
    }

    private static int toasts;

    /** Prints the toast shown since, as a person reads it. */
    private static void printToast() {
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * The first shown view that matches, depth first: of several with an id (a seat's button in
     * each seat), the one a person sees.
     */
    private static View find(View view, Predicate<View> match) {
        if (match.test(view) && view.isShown()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static Predicate<View> withText(String text) {
        return view -> view instanceof TextView && text.contentEquals(((TextView) view).getText());
    }

    /** Calls the bridge method named in the step on the web view's bridge Mi, with the step's arguments. */
    private static boolean callBridge(View view, String step) throws Exception {
        if (view instanceof WebView) {
            Object mi = Shadows.shadowOf((WebView) view).getJavascriptInterface("Mi");
            String inside = step.substring(step.indexOf('(') + 1, step.length() - 1);
            String[] args = inside.isEmpty() ? new String[0] : inside.split(" ");
            for (Method method : mi.getClass().getMethods()) {
                if (method.getName().equals(step.substring(3, step.indexOf('('))) && method.getParameterCount() == args.length) {
                    method.setAccessible(true);
                    Object answer = method.invoke(mi, (Object[]) args);
                    System.out.println("step :: " + step + (method.getReturnType() == void.class ? "" : " answers " + answer));
                    return true;
                }
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (callBridge(((ViewGroup) view).getChildAt(i), step)) {
                return true;
            }
        }
        return false;
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof WebView) {
            System.out.println("  page: " + ((WebView) view).getUrl());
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
