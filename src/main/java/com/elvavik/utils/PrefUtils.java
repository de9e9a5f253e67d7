/*
 * Stores and reads app settings in one private SharedPreferences file through typed get and put
 * pairs, whose short getters default to "", false or 0. Each put uses commit, so the value is on
 * disk before the call returns. Higher-level readers build on those getters: the user id and sex,
 * the server configuration parsed from JSON with Gson, and a height scaled by the saved screen
 * ratio.
 */
package com.elvavik.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.elvavik.model.Configuration;
import com.elvavik.notification.utils.TextUtils;

/**
 * 偏好设置存取, 都在 "daltavia" 文件里
 */
public class PrefUtils {
    public static final String PREF_NAME = "daltavia";

    private static SharedPreferences prefs(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app, and asking again by the same name
        // gives back the same SharedPreferences object.
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // commit writes synchronously and blocks the calling thread until the write finishes; its
        // boolean result is not checked.
        prefs(context).edit().putString(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).commit();
    }

    public static int getInt(Context context, String key) {
        return getInt(context, key, 0);
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).commit();
    }

    /**
     * 登录的会员 id, 没有时为 ""
     */
    public static String getMyUserId(Context context) {
        return getString(context, "user_id");
    }

    /**
     * 自己的性别 "0" 男, "1" 女; 不知道时为 ""
     */
    public static String getUserSex(Context context) {
        return getString(context, "user_sex");
    }

    /**
     * 自己是男会员
     */
    public static boolean isUserMale(Context context) {
        // Any value other than "0", including "" when the sex is unknown, counts as not male.
        return "0".equals(getUserSex(context));
    }

    /**
     * 服务器配置, DaltaviaService 取到后存在 "configuration"; 没有时为 null
     */
    public static Configuration getConfig(Context context) {
        String json = getString(context, "configuration");
        // Empty or missing JSON returns null without trying to parse.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // Malformed text makes Gson throw, and the catch turns that into a logged null, so
            // callers get null both when nothing is stored and when parsing fails.
            return new Gson().fromJson(json, Configuration.class);
        } catch (Exception e) {
            Logger.e("PrefUtils", "getConfig :: " + e.getMessage());
            return null;
        }
    }

    /**
     * 按启动页存下的屏幕宽高比, 算出给定宽度时的高度
     */
    public static int getScaledHeight(Context context, int width) {
        // Both values read as 0 when the launch screen never saved them.
        int screenWidth = prefs(context).getInt("screen_width", 0);
        int screenHeight = prefs(context).getInt("screen_height", 0);
        // A missing or zero width would divide by zero below, so the given width comes back
        // unchanged instead.
        if (screenWidth <= 0) {
            return width;
        }
        // Integer math multiplies before dividing: with a saved 1080x1920 screen, width 540 gives
        // 540*1920/1080 = 960.
        return width * screenHeight / screenWidth;
    }
}
