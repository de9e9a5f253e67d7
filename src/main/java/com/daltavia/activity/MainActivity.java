package com.daltavia.activity;

import android.app.Activity;

public class MainActivity extends Activity {
}
