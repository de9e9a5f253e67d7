package com.daltavia.activity;

import android.app.Activity;

/**
 * 私聊视频相亲邀请页 (extra video_blind_data_request);
 * 界面需要视频直播的代码, 本应用里只有这页本身
 */
public class ChatVideoInviteActivity extends Activity {
}
