// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app, not served here). Billing is not
// rebuilt: with no Alipay service behind it, every payment comes back unpaid (resultStatus 6001,
// cancelled) and the order stays unpaid. Only a test may make the next payments answer paid
// (9000), through answerPaid.
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

public class PayTask {
    private static final String TAG = "PayTask";
    private static volatile boolean paid;

    public PayTask(Activity activity) {
    }

    /** For tests only: payments after this answer paid (true) or unpaid (false). */
    public static void answerPaid(boolean answer) {
        paid = answer;
    }

    /** Pays the order the app's server signed; blocks as the SDK does, so call it off the main thread. */
    public String pay(String orderInfo) {
        Log.d(TAG, "pay " + orderInfo + ": " + (paid ? "paid" : "no Alipay service, unpaid"));
        return paid ? "resultStatus={9000};memo={};result={}"
                : "resultStatus={6001};memo={操作已经取消。};result={}";
    }
}
