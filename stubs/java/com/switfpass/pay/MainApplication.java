// Stand-in for the SwiftPass pay SDK (com.switfpass.pay, not served here): the trade type of
// WeChat app pay.
package com.switfpass.pay;

public class MainApplication {
    public static final String WX_APP_TYPE = "pay.weixin.app";
}
