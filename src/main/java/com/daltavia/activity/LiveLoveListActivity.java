package com.daltavia.activity;

import android.app.Activity;

public class LiveLoveListActivity extends Activity {
}
