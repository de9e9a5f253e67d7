// Stand-in for the WeChat SDK's PayReq (com.tencent.mm.sdk, not served here): the prepaid order
// that the app's server made, as WeChat pay takes it.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
