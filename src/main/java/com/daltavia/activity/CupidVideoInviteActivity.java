package com.daltavia.activity;

import android.app.Activity;

/**
 * 红娘房间或地域相亲房间的视频邀请页 (extra videoRoom);
 * 界面需要视频直播的代码, 本应用里只有这页本身
 */
public class CupidVideoInviteActivity extends Activity {
}
