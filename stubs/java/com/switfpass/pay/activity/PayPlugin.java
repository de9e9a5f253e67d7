// Stand-in for the SwiftPass pay SDK's PayPlugin (com.switfpass.pay, not served here). Billing is
// not rebuilt: no WeChat app is here to pay the order with, so the order stays unpaid.
package com.switfpass.pay.activity;

import android.app.Activity;
import android.util.Log;

import com.switfpass.pay.bean.RequestMsg;

public class PayPlugin {
    private static final String TAG = "PayPlugin";

    public static void unifiedAppPay(Activity activity, RequestMsg msg) {
        Log.d(TAG, "unifiedAppPay " + msg.getTokenId() + ": no WeChat here, unpaid");
    }
}
