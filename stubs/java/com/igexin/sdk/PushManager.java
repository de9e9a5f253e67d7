// Stand-in for the Getui push SDK (com.igexin.sdk, not served here). The push server is not
// rebuilt: the SDK gets no client id, so it hands no event to the app's service, and sends no
// feedback.
package com.igexin.sdk;

import android.content.Context;
import android.util.Log;

public class PushManager {
    private static final String TAG = "PushManager";
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        Log.d(TAG, "initialize " + context.getPackageName() + ": no push server");
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
        Log.d(TAG, "registerPushIntentService " + service.getName());
    }

    /**
     * Nothing reaches the push server, so no feedback is sent.
     */
    public boolean sendFeedbackMessage(Context context, String taskid, String messageid, int actionid) {
        return false;
    }
}
