/*
 * Reads values that the app declares for itself in its manifest and checks whether the device
 * currently has a working network connection. getMetaValue goes through the PackageManager's
 * application info, and checkNet goes through the ConnectivityManager; both return a plain value
 * (null or false) instead of throwing.
 */
package com.elvavik.notification.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class MiscUtils {
    /**
     * 读取 AndroidManifest 中 application 的 meta-data, 没有时为 null
     */
    public static String getMetaValue(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the application declares no meta-data at all, so it must be
            // checked before get.
            if (info.metaData != null && info.metaData.get(key) != null) {
                // String.valueOf turns a number declared as meta-data into its decimal text, so
                // callers always get a String.
                return String.valueOf(info.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 有可用的网络连接时为 true
     */
    public static boolean checkNet(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null manager is treated the same as having no active network.
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        // An active network that is not yet connected still counts as offline.
        return info != null && info.isConnected();
    }

    /**
     * 同 checkNet
     */
    public static boolean isNetworkConnected(Context context) {
        return checkNet(context);
    }
}
