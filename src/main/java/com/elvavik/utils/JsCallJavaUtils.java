/*
 * Carries out requests that pages make of the app: it opens the dialer, opens a chat through the
 * mqqwpa scheme, and saves a chosen location in preferences for other screens to read. Each method
 * acts once and returns nothing.
 */
package com.elvavik.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 网页通过 Mi 接口要 app 做的事: 拨号、QQ 临时会话、更新所在地
 */
public class JsCallJavaUtils {
    private static final String TAG = JsCallJavaUtils.class.getSimpleName();

    public static void makePhoneCall(Context context, String phoneNum) {
        // ACTION_DIAL only opens the dialer with the number filled in, and the user still presses
        // call, so no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
        context.startActivity(intent);
    }

    /**
     * 打开 QQ 与该号码的临时会话; content 是网页给的开场白, 只记日志
     */
    public static void makeQQTempConversation(Context context, String qqNum, String content) {
        Logger.i(TAG, "makeQQTempConversation :: qq = " + qqNum + ", content = " + content);
        // The number becomes the uin query parameter of the mqqwpa URI, and the intent opens only
        // if an app on the phone handles that scheme.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qqNum + "&version=1"));
        context.startActivity(intent);
    }

    /**
     * 网页选定的所在地, 存为 user_location (缘分页导航左侧显示)
     */
    public static void updateAndroidLocation(Context context, String province) {
        // PrefUtils writes with commit, so the value is on disk when this returns and
        // getString(context, "user_location") reads it back.
        PrefUtils.putString(context, "user_location", province);
    }
}
