package com.elvavik.network.response;

/**
 * Response of POST v1/pays/{pay_method}.json: the order made for a product; for pay_method
 * alipay_app, alipay_app.sign_str is the signed order the Alipay SDK pays.
 */
public class PayResponse {
    public String out_trade_no;
    /**
     * May be null for other pay methods, so check it before reading sign_str.
     */
    public AlipayApp alipay_app;

    public static class AlipayApp {
        public String sign_str;
    }
}
