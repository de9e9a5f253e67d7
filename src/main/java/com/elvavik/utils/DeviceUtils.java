package com.elvavik.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.elvavik.notification.utils.MiscUtils;

public class DeviceUtils {
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceManufacturers() {
        return Build.MANUFACTURER;
    }

    public static String getBuildVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 同 MiscUtils.getMetaValue
     */
    public static String getMetaValue(Context context, String key) {
        return MiscUtils.getMetaValue(context, key);
    }
}
