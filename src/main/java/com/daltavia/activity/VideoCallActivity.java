package com.daltavia.activity;

import android.app.Activity;
import android.os.Bundle;

import com.daltavia.model.live.VideoCall;

/**
 * 一对一视频通话页 (extra videoCall);
 * 通话界面需要视频引擎, 本应用里只有这页本身
 */
public class VideoCallActivity extends Activity {
    private VideoCall videoCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoCall = (VideoCall) getIntent().getSerializableExtra("videoCall");
    }

    public VideoCall getVideoCall() {
        return videoCall;
    }

    public void setVideoCall(VideoCall videoCall) {
        this.videoCall = videoCall;
    }

    /**
     * 结束视频; 没有视频引擎, 没有要停的, 页面可以关闭
     */
    public boolean stopVideo() {
        return true;
    }
}
