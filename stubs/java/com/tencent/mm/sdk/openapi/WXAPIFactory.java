// Stand-in for the WeChat SDK's WXAPIFactory (com.tencent.mm.sdk, not served here). Billing is not
// rebuilt: no WeChat app is here, so a request the app sends to it is not taken (sendReq answers
// false) and nothing is paid; the app registers without WeChat.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {
    private static final String TAG = "WXAPIFactory";

    public static IWXAPI createWXAPI(Context context, final String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                Log.d(TAG, "registerApp " + id);
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                Log.d(TAG, "sendReq " + req.getClass().getSimpleName() + ": no WeChat here, unpaid");
                return false;
            }
        };
    }
}
