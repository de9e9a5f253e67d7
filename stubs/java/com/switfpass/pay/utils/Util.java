// Stand-in for the SwiftPass demo's HTTP helper (com.switfpass.pay, not served here), which posts
// orders to the SwiftPass gateway. Billing is not rebuilt: no gateway is here, so every order gets
// the gateway's refusal (a non-zero status) and stays unpaid.
package com.switfpass.pay.utils;

import android.util.Log;

import java.nio.charset.StandardCharsets;

public class Util {
    private static final String TAG = "SwiftPassUtil";

    public static byte[] httpPost(String url, String entity) {
        Log.d(TAG, "httpPost " + url + ": no SwiftPass gateway here, unpaid");
        return "<xml><status>500</status><message>no SwiftPass gateway</message></xml>"
                .getBytes(StandardCharsets.UTF_8);
    }
}
