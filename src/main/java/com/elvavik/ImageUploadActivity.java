package com.elvavik;

import android.app.Activity;

public class ImageUploadActivity extends Activity {
}
