/*
 * Static helpers for Android screens. They check that a context still backs a live page, request
 * missing runtime permissions and size dialogs to fractions of the screen. They also show the
 * permission dialog and read whether the main page is in front or whether the call-in view may
 * show. hasVideoPermission and setVideoPermission both end in setCustomPermission, so the video
 * permission prompt always hands its button press to the caller's listener.
 */
package com.daltavia.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;

import com.daltavia.activity.MainActivity;
import com.daltavia.interfaces.OnVideoViewClickListener;
import com.elvavik.MiApplication;
import com.elvavik.common.CommonDefine;
import com.elvavik.utils.PrefUtils;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;

public class AppUtils {

    /**
     * 页面还在时为 true; 已关闭或正在关闭的 Activity 为 false
     */
    public static boolean contextExist(Context context) {
        if (context == null) {
            return false;
        }
        // Only an Activity can be finishing or destroyed; any other non-null context, such as the
        // application, counts as existing.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }

    /**
     * 权限都有时返回 true; 否则申请缺少的权限, 结果回到 onRequestPermissionsResult
     */
    public static boolean checkSelfPermissions(Activity activity, String[] permissions, int requestCode) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            // Only permissions not yet granted are collected, so the system dialog does not ask
            // again for ones already allowed.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        // The answer comes back later, so false here means "not yet granted", not "denied".
        activity.requestPermissions(missing.toArray(new String[0]), requestCode);
        return false;
    }

    /**
     * 按屏幕宽高的比例设置弹框大小, 在 setContentView 之后调用
     */
    public static void setDialogTheme(Dialog dialog, double widthFraction, double heightFraction) {
        DisplayMetrics metrics = dialog.getContext().getResources().getDisplayMetrics();
        // On a 1080x1920 screen with fractions 0.8 and 0.5, the window becomes 864 by 960 pixels;
        // the int cast drops any fraction of a pixel.
        dialog.getWindow().setLayout((int) (metrics.widthPixels * widthFraction), (int) (metrics.heightPixels * heightFraction));
    }

    public static void clearDataOnSplash() {
    }

    /**
     * 权限说明弹框, 不可取消; 按钮交给 listener
     */
    public static void setCustomPermission(Context context, String message, final OnVideoViewClickListener listener) {
        // Not cancellable, so the dialog can only be left through its one button.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.permission_dialog_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            // The clicked button is looked up by which, so the listener receives
                            // it as a View.
                            listener.onClick(((AlertDialog) dialog).getButton(which));
                        }
                    }
                })
                .show();
    }

    /**
     * 视频来电页和资料提示只在非审核地区显示 (偏好 is_city_channel_blackv10 为 false)
     */
    public static boolean showCallInViewAndInfoTips(Context context) {
        // The stored flag is inverted: true in preferences hides the call-in view and the tips.
        return !PrefUtils.getBoolean(context, CommonDefine.PREF_KEY_CITY_CHANNEL_BLACK);
    }

    /**
     * 主页面还在并显示在前台时为 true
     */
    public static boolean mainActivityVisible(Context context) {
        // The cast requires the application object to be a MiApplication.
        MainActivity main = ((MiApplication) context.getApplicationContext()).getActivity(MainActivity.class);
        return main != null && main.visible;
    }

    /**
     * 相机和麦克风都允许时为 true; 否则弹出视频权限的提示, 按钮交给 listener
     */
    public static boolean hasVideoPermission(Context context, OnVideoViewClickListener listener) {
        // Both camera and microphone are needed; having only one still shows the prompt.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        setVideoPermission(context, listener);
        return false;
    }

    /**
     * 摄像头或麦克风不能用时的提示, 按钮交给 listener
     */
    public static void setVideoPermission(Context context, OnVideoViewClickListener listener) {
        setCustomPermission(context, context.getString(R.string.video_permission_message), listener);
    }
}
