package com.elvavik;

import android.app.Activity;

public class UploadAvatarActivity extends Activity {
}
