package com.daltavia.activity;

import android.app.Activity;

public class ProductRosesActivity extends Activity {
}
