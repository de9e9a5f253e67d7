package com.daltavia.activity;

import android.app.Activity;

public class NewBaseInfosActivity extends Activity {
}
