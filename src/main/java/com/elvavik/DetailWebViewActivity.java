package com.elvavik;

import android.app.Activity;

/**
 * Placeholder until the web pages (issue 12) bring this file back: the old tabs start it with
 * extra url.
 */
public class DetailWebViewActivity extends Activity {
}
