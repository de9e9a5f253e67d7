package com.elvavik.chat;

import android.app.Activity;

/**
 * Placeholder until the old chat screen (issue 11) brings this file back: the messages tab's rows
 * start it with extras member_id, member_name and member_avatar.
 */
public class ChatActivity extends Activity {
}
