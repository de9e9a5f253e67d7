/*
 * Sends a GET to MI_API_PAY_INFO. The out_trade_no to check is put into getParams and ends up in
 * the query string.
 */
package com.elvavik.http;

import com.elvavik.common.CommonDefine;
import com.elvavik.http.volley.FreshRequest;

/**
 * 向服务器查一个订单 (参数 out_trade_no) 是否已付, 用 GET
 */
public class PayInfoRequest extends FreshRequest<PayInfoResponse> {

    @Override
    public String getApi() {
        return CommonDefine.MI_API_PAY_INFO;
    }

    @Override
    public Class<PayInfoResponse> getResponseClass() {
        return PayInfoResponse.class;
    }
}
