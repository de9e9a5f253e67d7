package com.elvavik.wxapi;

import android.app.Activity;

public class WXEntryActivity extends Activity {
}
