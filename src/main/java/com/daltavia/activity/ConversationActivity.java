package com.daltavia.activity;

import android.app.Activity;

/**
 * 私聊会话页; 会话本身不在这次带入的范围, 直播间只打开它
 */
public class ConversationActivity extends Activity {
}
