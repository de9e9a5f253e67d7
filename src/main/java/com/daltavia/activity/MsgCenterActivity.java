package com.daltavia.activity;

import android.app.Activity;

public class MsgCenterActivity extends Activity {
}
