/*
 * Starts the Getui push SDK and sends its events to GetuiIntentService; both calls get the
 * application context, so no Activity is held.
 */
package com.daltavia.utils;

import android.content.Context;

import com.elvavik.service.GetuiIntentService;
import com.igexin.sdk.PushManager;

/**
 * 个推
 */
public class PushUtils {

    /**
     * 启动个推, 它的事件交给 GetuiIntentService
     */
    public static void initGetui(Context context) {
        PushManager.getInstance().initialize(context.getApplicationContext());
        PushManager.getInstance().registerPushIntentService(context.getApplicationContext(), GetuiIntentService.class);
    }
}
