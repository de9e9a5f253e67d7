package com.daltavia.activity;

import android.app.Activity;

public class TagsInfosActivity extends Activity {
}
