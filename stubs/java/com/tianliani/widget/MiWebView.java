// Stand-in for the in-house web view com.tianliani.widget.MiWebView (not served here): a WebView
// with JavaScript and DOM storage on, so that the pages run their scripts and reach the bridge
// that the app adds.
package com.tianliani.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class MiWebView extends WebView {

    public MiWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
    }
}
