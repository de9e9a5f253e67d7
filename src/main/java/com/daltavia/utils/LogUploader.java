/*
 * Gathers diagnostic files into one zip in an app folder on external storage and passes it to an
 * upload helper. doUploadLog runs zipLogFiles on an AsyncTask background thread. zipLogFiles
 * records permission states and device build fields in preferences, then collects the database,
 * the preferences XML, a fresh screenshot and whichever listed log files exist, and zips them.
 * onPostExecute runs on the main thread and either uploads the zip or reports false to the
 * callback. A single eagerly built instance holds the fixed file names, and getSDDataPath also
 * gives the root for other folders.
 */
package com.daltavia.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.elvavik.MiApplication;
import com.elvavik.notification.utils.MiscUtils;
import com.elvavik.utils.DeviceUtils;
import com.elvavik.utils.PrefUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import org.jetbrains.annotations.NotNull;

public class LogUploader {
    private final static String TAG = LogUploader.class.getSimpleName();
    /**
     * Read once, when the singleton is built, so every path here comes from the external storage
     * root as it was at class load.
     */
    private final String SDCARD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
    private final String ZIP_LOG_NAME = "upload.zip";
    private final String SCREEN_SHOT_NAME = "screen_shot.jpg";
    private final String SHARE_PAGE_NAME = "share.jpg";

    /**
     * Built when the class loads, so instance fields declared further down, such as PERMISSIONS,
     * are already set before any method can run.
     */
    private static final LogUploader ourInstance = new LogUploader();

    public static LogUploader getInstance() {
        return ourInstance;
    }

    private LogUploader() {
    }

    /**
     * The result ends with a separator, so callers append bare names: getSDDataPath() +
     * "upload.zip" gives a file directly inside the folder.
     */
    public String getSDDataPath() {
        return SDCARD_PATH + File.separator + "com.tjmilian.zsxq" + File.separator;
    }

    /**
     * The path is taken relative to the data folder. The boolean from mkdirs is ignored, so a
     * directory that cannot be created fails silently, and exceptions are only printed.
     */
    public void mkdirs(String path) {
        try {
            File file = new File(getSDDataPath() + path);
            file.mkdirs();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getSharePagePath() {
        return getSDDataPath() + SHARE_PAGE_NAME;
    }

    /**
     * Names relative to the data folder, and nested paths are allowed. zipLogFiles adds only those
     * that exist, so a missing log, screenshot or share image is skipped.
     */
    private List<String> logs = new ArrayList<String>() {
        {
            add("agorasdk.log");
            add("agorasdk_1.log");
            add("nim/log/nim_sdk.log");
            add(SCREEN_SHOT_NAME);
            add(SHARE_PAGE_NAME);
        }
    };

    /**
     * Returns null when any step throws or when no zip file exists after zipping; otherwise it
     * returns the zip file.
     */
    @Nullable
    public File zipLogFiles(Context context) {
        try {
            String sdDataPath = getSDDataPath();
            List<String> srcFiles = new ArrayList<>();
            // The database name is looked up through MiscUtils under the key DATABASE, and the
            // file is added only if it exists.
            String dbName = MiscUtils.getMetaValue(context, "DATABASE");
            File db = context.getDatabasePath(dbName);
            if (db != null && db.exists()) {
                srcFiles.add(db.getAbsolutePath());
            }
            // Each permission's checkSelfPermission result is stored as an int keyed by the
            // permission name, followed by the build fields. This happens before the preferences
            // file below is picked up.
            for (String permission : PERMISSIONS) {
                int state = ContextCompat.checkSelfPermission(context, permission);
                PrefUtils.putInt(context, permission, state);
            }
            PrefUtils.putString(context, "android.os.Build.BRAND", DeviceUtils.getDeviceBrand());
            PrefUtils.putString(context, "android.os.Build.MODEL", DeviceUtils.getDeviceModel());
            PrefUtils.putString(context, "android.os.Build.MANUFACTURER", DeviceUtils.getDeviceManufacturers());
            PrefUtils.putString(context, "android.os.Build.VERSION", DeviceUtils.getBuildVersion());
            // Builds the app's private shared_prefs path by hand from the package name, and adds
            // the file only if it is present.
            File sp = new File(File.separator + "data" + File.separator + "data" + File.separator + context.getPackageName() + File.separator + "shared_prefs" + File.separator + "daltavia.xml");
            if (sp.exists()) {
                srcFiles.add(sp.getAbsolutePath());
            }
            // Runs before the log list is scanned so the fresh screenshot is found.
            takeScreenshot(context);
            for (String logName : logs) {
                String logPath = sdDataPath + logName;
                if (new File(logPath).exists()) {
                    srcFiles.add(logPath);
                }
            }
            // The zip is written to upload.zip in the same folder. Success is judged by the file
            // existing afterwards, not by a return value from ZipUtil.
            String zipPath = sdDataPath + ZIP_LOG_NAME;
            ZipUtil.zipFiles(srcFiles, zipPath);
            File zip = new File(zipPath);
            if (zip.exists()) {
                return zip;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The context is passed as the task parameter, and AsyncTask.execute must be invoked on the
     * main thread. The callback is handed to UploadUtils when a zip exists, and is called directly
     * with false only when zipLogFiles returned null.
     */
    public void doUploadLog(Context context, @NotNull UploadCallback callback) {
        AsyncTask<Context, Void, File> asyncTask = new AsyncTask<Context, Void, File>() {
            @Override
            protected File doInBackground(Context... contexts) {
                return zipLogFiles(contexts[0]);
            }

            @Override
            protected void onPostExecute(File file) {
                if (file != null) {
                    UploadUtils.uploadString(UploadKey.LogFile, file, 0, callback);
                } else {
                    if (callback != null)
                        callback.onResult(false);
                }
            }
        };
        asyncTask.execute(context);
    }

    /**
     * Permissions whose grant state zipLogFiles records in preferences before zipping.
     */
    private final String[] PERMISSIONS = new String[]{
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_PHONE_STATE
    };

    /**
     * Gets false here when no zip could be made; otherwise UploadUtils decides what result to
     * report.
     */
    public interface UploadCallback {
        void onResult(boolean result);
    }

    /**
     * Captures the top activity's root view as a 480-wide JPEG at quality 90; height comes from
     * PrefUtils. Does nothing if no live top activity, and any error is printed and ignored. The
     * view is drawn on the main thread; the caller's thread waits for it and writes the file.
     */
    private void takeScreenshot(final Context context) {
        try {
            String sdDataPath = getSDDataPath();
            String screenshotPath = sdDataPath + SCREEN_SHOT_NAME;
            MiApplication application = (MiApplication) context.getApplicationContext();
            // The app's visibility flag is stored before the top activity is checked, so it is
            // recorded even when no screenshot is taken.
            PrefUtils.putBoolean(context, "APP_VISIBLE", application.appVisible);
            if (application.topActivity != null) {
                final Activity activity = application.topActivity.get();
                if (activity != null) {
                    // The FutureTask lets this thread block in capture.get() until the UI thread
                    // has drawn the view. An exception inside call() comes out of get() and is
                    // caught below.
                    FutureTask<Bitmap> capture = new FutureTask<>(new Callable<Bitmap>() {
                        @Override
                        public Bitmap call() {
                            View rootView = activity.getWindow().getDecorView().getRootView();
                            rootView.setDrawingCacheEnabled(true);
                            Bitmap bitmap = Bitmap.createScaledBitmap(rootView.getDrawingCache(), 480, PrefUtils.getScaledHeight(context, 480), true);
                            rootView.setDrawingCacheEnabled(false);
                            return bitmap;
                        }
                    });
                    activity.runOnUiThread(capture);
                    Bitmap bitmap = capture.get();
                    File imageFile = new File(screenshotPath);
                    FileOutputStream outputStream = new FileOutputStream(imageFile);
                    int quality = 90;
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
                    outputStream.flush();
                    outputStream.close();
                    // The bitmap is recycled only after compress has finished writing it to the
                    // file.
                    bitmap.recycle();
                    System.gc();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
