/*
 * Checks whether a package is installed by asking PackageManager for its info and treating
 * NameNotFoundException as absent.
 */
package com.elvavik.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageUtils {
    /**
     * 手机上装有这个包名的应用时为 true
     */
    public static boolean installed(Context context, String packageName) {
        try {
            // Flags 0 asks for the bare package info, since only whether the lookup succeeds
            // matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
