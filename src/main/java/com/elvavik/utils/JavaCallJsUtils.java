/*
 * Runs script calls inside a page's WebView, each through evaluateJavascript with no result
 * callback, so each call returns at once and whatever the script yields is dropped.
 */
package com.elvavik.utils;

import android.webkit.WebView;

/**
 * app 调用网页里的脚本
 */
public class JavaCallJsUtils {

    /**
     * 页面加载完后请网页报告它的导航按钮 (网页回调 Mi.updateAndroidNaviLeft/Right)
     */
    public static void androidLoadNavi(WebView webView, String url) {
        // The url goes between single quotes as it is; for example, url /members/home gives
        // androidLoadNavi('/members/home').
        webView.evaluateJavascript("androidLoadNavi('" + url + "')", null);
    }

    /**
     * 导航右侧按钮被点时, 运行网页给的脚本
     */
    public static void clickNaviRightJs(WebView webView, String js) {
        // The script text is run exactly as the page supplied it, with nothing wrapped around it.
        webView.evaluateJavascript(js, null);
    }

    /**
     * 商品页上按返回: 交给网页的支付返回处理
     */
    public static void paymentJsBack(WebView webView) {
        webView.evaluateJavascript("paymentJsBack()", null);
    }
}
