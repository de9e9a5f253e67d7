/*
 * Thin wrappers over android.util.Log, one per level, so tag and message go straight to logcat;
 * writeLog records at warning level.
 */
package com.elvavik.utils;

import android.util.Log;

public class Logger {
    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * 要留下的异常记录, 记为警告
     */
    public static void writeLog(String tag, String msg) {
        Log.w(tag, msg);
    }
}
