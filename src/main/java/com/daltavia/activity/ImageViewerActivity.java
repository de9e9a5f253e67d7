package com.daltavia.activity;

import android.app.Activity;

public class ImageViewerActivity extends Activity {
}
