/*
 * Checks whether the app may post notifications, and opens the system notification settings page
 * for this app.
 */
package com.elvavik.utils;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 * 通知权限: 是否允许本应用弹出通知, 以及打开系统里本应用的通知设置
 */
public class ApplicationUtils {

    public static boolean isNotificationEnabled(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return manager.areNotificationsEnabled();
    }

    public static void requestNotificationPermission(Context context) {
        // This settings screen exists only on Android 8 and later.
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        // A non-Activity context cannot start an activity without FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // startActivity throws if no activity on the device handles this settings action.
        context.startActivity(intent);
    }
}
