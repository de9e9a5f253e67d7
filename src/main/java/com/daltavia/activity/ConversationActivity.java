package com.daltavia.activity;

import android.app.Activity;

public class ConversationActivity extends Activity {
}
