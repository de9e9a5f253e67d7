package com.daltavia.activity;

import android.app.Activity;

public class VideoCertificationActivity extends Activity {
}
