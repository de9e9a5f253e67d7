package com.daltavia.activity;

import android.app.Activity;
import android.os.Bundle;

import com.daltavia.model.live.VideoCall;

/**
 * 一对一视频通话响铃页 (extra videoCallMode, videoCall);
 * 通话界面需要视频引擎, 本应用里只有这页本身
 */
public class VideoRingActivity extends Activity {
    private VideoCall videoCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoCall = (VideoCall) getIntent().getSerializableExtra("videoCall");
    }

    public VideoCall getVideoCall() {
        return videoCall;
    }
}
