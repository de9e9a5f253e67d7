/*
 * Resolves the current user's id and token, reading saved preferences first and falling back to
 * the WebView cookie store. A value found only in a cookie is written back to preferences, so
 * later calls are served from there. getFromCookie splits the cookie header of one fixed page into
 * name/value pairs. Callers reach it through one lazily created shared instance.
 */
package com.elvavik.controller;

import android.content.Context;
import android.net.Uri;
import android.webkit.CookieManager;

import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.Logger;
import com.elvavik.utils.PrefUtils;

import java.net.URLEncoder;
import java.util.Map;

public class DataController {
    private static final String TAG = DataController.class.getSimpleName();
    /**
     * Created by the first getInstance call; later calls return it and ignore their argument.
     */
    private static DataController mData;
    private Context mApplicationContext;

    private DataController(Context applicationContext) {
        mApplicationContext = applicationContext;
    }

    public static DataController getInstance(Context applicationContext) {
        if (mData == null) {
            // Keeps the application context rather than the caller's context.
            mData = new DataController(applicationContext.getApplicationContext());
        }
        return mData;
    }

    private String appendParameter(String url, Map<String, String> params) {
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            try {
                builder.appendQueryParameter(entry.getKey(), URLEncoder.encode(entry.getValue(), "utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Returns only the query string, such as "a=1&b=2", not the whole URL.
        return builder.build().getQuery();
    }

    //user id
    public String getMyUserId(Context context) {
        Logger.i(TAG, "getMyUserId :: ");
        // The empty default sends control to the cookie lookup.
        String user_id = PrefUtils.getString(context, "user_id", "");
        if (TextUtils.isEmpty(user_id)) {
            user_id = getFromCookie("user_id");
            // Empty cookie values are not saved, so the cookie is read again next time.
            if (user_id != null && !TextUtils.isEmpty(user_id)) {
                PrefUtils.putString(context, "user_id", user_id);
            }
        }
        return user_id;
    }
    public String getMyToken(Context context) {
        Logger.i(TAG, "getMyToken :: ");
        // Saved under "user_token" but read from the cookie named "token".
        String token = PrefUtils.getString(context, "user_token", "");
        if (TextUtils.isEmpty(token)) {
            token = getFromCookie("token");
            if (token != null && !TextUtils.isEmpty(token)) {
                PrefUtils.putString(context, "user_token", token);
            }
        }
        return token;
    }

    private String getFromCookie(String key) {
        if(TextUtils.isEmpty(key)) return "";
        CookieManager cookieManager = CookieManager.getInstance();
        String CookisStr = cookieManager.getCookie("http://m.sampleapp.example/members/home");
        if (CookisStr != null && !TextUtils.isEmpty(CookisStr)) {
            // Header entries after the first carry a leading space, hence the trim below.
            String cookies[] = CookisStr.split(";");
            for (String string : cookies) {
                // split only at the first '=' so empty values and values containing '=' stay intact
                String[] pair = string.split("=", 2);
                // Only the cookie named exactly the key matches ("token" is not "user_token").
                if (pair[0].trim().equals(key)) {
                    // An entry with no '=' gives a one-element pair and yields "".
                    return pair.length > 1 ? pair[1] : "";
                }
            }
        } else {
            return "";
        }
        // Reached when no cookie name matches the key.
        return "";
    }

}
