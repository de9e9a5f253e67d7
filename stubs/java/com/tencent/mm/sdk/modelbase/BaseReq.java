// Stand-in for the WeChat SDK's BaseReq (com.tencent.mm.sdk, not served here): a request the app
// hands to WeChat.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
