/*
 * Resolves the app's keys, ids and secrets, each read by name through DeviceUtils.getMetaValue.
 * The api key and the plain app id and secret fall back to a built-in constant when that value is
 * empty. The "MI_WX_APP_ID" value drives the rest. isSupportWx needs it together with an installed
 * package. getMiZxAppID maps it through one table to an id, and getMiZxAppSecret maps that id
 * through a second table. All members are static and no state is kept between calls.
 */
package com.elvavik.sdk;

import android.content.Context;

import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.DeviceUtils;
import com.elvavik.utils.Logger;
import com.elvavik.utils.PackageUtils;

import java.util.HashMap;

public class Config {

    /**
     * The private constructor leaves only static lookups; no instance is ever made.
     */
    private Config() {}

    private static final String TAG = Config.class.getSimpleName();

    private static final String API_KEY = "YOUR_MI_API_KEY";

    private static final String WX_APP_ID = "YOUR_WX_APP_ID";

    private static final String WX_APP_SECRET = "YOUR_WX_APP_SECRET";

    public static String getMiApiKey(Context context){
        String key = DeviceUtils.getMetaValue(context, "MI_API_KEY");
        if(TextUtils.isEmpty(key)){
            key = API_KEY;
        }
        return key;
    }

    public static String getMiWxAppId(Context context){
        String key = DeviceUtils.getMetaValue(context,"MI_WX_APP_ID");
        if(TextUtils.isEmpty(key)){
            key = WX_APP_ID;
        }
        return key;
    }

    /**
     * Reads its own entry but shares the WX_APP_ID fallback with getMiWxAppId, so with neither
     * entry set both return the same id.
     */
    public static String getWxPayAppId(Context context){
        String key = DeviceUtils.getMetaValue(context, "WX_PAY_APP_ID");
        if(TextUtils.isEmpty(key)){
            key = WX_APP_ID;
        }
        return key;
    }

    public static String getMiWxAppSecret(Context context){
        String key = DeviceUtils.getMetaValue(context, "MI_WX_APP_SECRET");
        if(TextUtils.isEmpty(key)){
            key = WX_APP_SECRET;
        }
        return key;
    }

    /**
     * There is no constant fallback here, unlike getMiWxAppId. A missing MI_WX_APP_ID entry makes
     * this false even when the package is installed; both conditions must hold.
     */
    public static boolean isSupportWx(Context context){
        String key = DeviceUtils.getMetaValue(context, "MI_WX_APP_ID");
        boolean installed = PackageUtils.installed(context, "com.tencent.mm");
        Logger.d(TAG, "isSupportWx :: miWxAppId = "+key +","+installed);
        return !TextUtils.isEmpty(key) && installed;
    }

    /**
     * True only when the MI_WX_APP_ID entry has a match in getZxAppIds.
     */
    public static boolean isSupportZxWx(Context context){
        String zxid = getMiZxAppID(context);
        return !TextUtils.isEmpty(zxid);
    }

    // WeChat app id -> Zx app id
    private static HashMap<String,String> getZxAppIds(){
        // A new map is built on every call, so nothing is cached or shared between lookups.
        HashMap<String,String> maps = new HashMap<>();
        maps.put("YOUR_WX_APP_ID_1", "YOUR_ZX_APP_ID_1");
        maps.put("YOUR_WX_APP_ID_2", "YOUR_ZX_APP_ID_2");
        maps.put("YOUR_WX_APP_ID", "YOUR_ZX_APP_ID_3");
        maps.put("YOUR_WX_APP_ID_4", "YOUR_ZX_APP_ID_4");
        maps.put("YOUR_WX_APP_ID_5", "YOUR_ZX_APP_ID_5");
        maps.put("YOUR_WX_APP_ID_6", "YOUR_ZX_APP_ID_6");
        maps.put("YOUR_WX_APP_ID_7", "YOUR_ZX_APP_ID_7");
        return maps;
    }

    // Zx app id -> Zx app secret
    private static HashMap<String,String> getZxAppSecrets(){
        // The keys here are the values of getZxAppIds, which chains meta id to table id to secret.
        HashMap<String,String> maps = new HashMap<>();
        maps.put("YOUR_ZX_APP_ID_1", "YOUR_ZX_APP_SECRET_1");
        maps.put("YOUR_ZX_APP_ID_2", "YOUR_ZX_APP_SECRET_2");
        maps.put("YOUR_ZX_APP_ID_3", "YOUR_ZX_APP_SECRET_3");
        maps.put("YOUR_ZX_APP_ID_4", "YOUR_ZX_APP_SECRET_4");
        maps.put("YOUR_ZX_APP_ID_5", "YOUR_ZX_APP_SECRET_5");
        maps.put("YOUR_ZX_APP_ID_6", "YOUR_ZX_APP_SECRET_6");
        maps.put("YOUR_ZX_APP_ID_7", "YOUR_ZX_APP_SECRET_7");
        return maps;
    }

    /**
     * Returns the raw entry with no fallback; getMiZxAppID depends on this.
     */
    public static String getMiZxWxAppId(Context context){
        String key = DeviceUtils.getMetaValue(context,"MI_WX_APP_ID");
        return key;
    }

    public static String getMiZxAppID(Context context){
        String key = getMiZxWxAppId(context);
        // A missing entry or an id absent from the table yields null. For example, entry
        // "YOUR_WX_APP_ID" gives "YOUR_ZX_APP_ID_3".
        return getZxAppIds().get(key);
    }

    public static String getMiZxAppSecret(Context context){
        String key = getMiZxAppID(context);
        // Null carries through: when getMiZxAppID is null, HashMap.get(null) finds no null key and
        // returns null. Continuing the example, "YOUR_ZX_APP_ID_3" gives "YOUR_ZX_APP_SECRET_3".
        return getZxAppSecrets().get(key);
    }

}
