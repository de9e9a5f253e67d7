package com.daltavia.activity;

import android.app.Activity;

/**
 * 视频相亲房间的来电邀请页 (action video_invite, extra videoRoomMsg);
 * 界面需要视频直播的代码, 本应用里只有这页本身
 */
public class LiveVideoCallActivity extends Activity {
}
