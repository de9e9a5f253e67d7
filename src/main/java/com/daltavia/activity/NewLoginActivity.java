package com.daltavia.activity;

import android.app.Activity;

public class NewLoginActivity extends Activity {
}
