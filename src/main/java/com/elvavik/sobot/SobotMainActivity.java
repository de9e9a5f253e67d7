/*
 * Shows a customer service web page inside a full-screen WebView, loading the address passed in
 * the intent extra "address".
 */
package com.elvavik.sobot;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * 客服页: 打开 extra "address" 给出的客服网页
 */
public class SobotMainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        // JavaScript is turned on because the WebView disables it by default.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(getIntent().getStringExtra("address"));
    }
}
