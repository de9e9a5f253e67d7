package com.daltavia.activity;

import android.app.Activity;

public class GuideActivity extends Activity {
}
