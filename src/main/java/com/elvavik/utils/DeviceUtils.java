/*
 * Reads app and device facts: version name, app label, brand, model, maker, OS release, a device
 * identifier and manifest meta-data. Every lookup is a direct query to the PackageManager, Build
 * or system services.
 */
package com.elvavik.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.elvavik.notification.utils.MiscUtils;

public class DeviceUtils {
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, an empty string is returned instead of null.
            return "";
        }
    }

    public static String getAppName(Context context) {
        // loadLabel gives the label shown in the launcher, resolved from resources when it is
        // defined there.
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
     * 设备的 IMEI; 读不到时 (没有权限或新系统不给) 用 ANDROID_ID
     */
    public static String getIMEI(Context context) {
        String imei = null;
        try {
            // Without phone state permission this throws SecurityException; on newer Android it
            // may also return null. Both cases fall through to ANDROID_ID below.
            imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (SecurityException e) {
            Logger.i("DeviceUtils", "getIMEI :: " + e.getMessage());
        }
        // ANDROID_ID is used only when no IMEI was read, so the returned value's kind depends on
        // the device and its permissions.
        return imei != null ? imei : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 同 MiscUtils.getMetaValue
     */
    public static String getMetaValue(Context context, String key) {
        return MiscUtils.getMetaValue(context, key);
    }
}
