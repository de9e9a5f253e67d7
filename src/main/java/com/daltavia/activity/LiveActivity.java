/*
 * Joins the room's Agora channel as an audience member in audio live mode as soon as the page is
 * created, and leaves it when the page is destroyed. startLive and stopLive are public, so the
 * channel can also be left or joined again from outside.
 */
package com.daltavia.activity;

import android.app.Activity;
import android.os.Bundle;

import com.daltavia.model.live.Room;
import com.daltavia.utils.AgoraEventHandler;
import com.daltavia.utils.AgoraManager;
import com.elvavik.common.CommonDefine;

/**
 * 语音直播间 (extra room): 进来即加入房间的声网频道; 来电时 PhoneReceiver 停止直播, 电话挂断后重新开始
 */
public class LiveActivity extends Activity {
    private static final String TAG = LiveActivity.class.getSimpleName();
    private Room room;
    private AgoraManager agoraManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        room = (Room) getIntent().getSerializableExtra(CommonDefine.IntentField.ROOM);
        // The handler is an empty AgoraEventHandler subclass tagged with this class name, so
        // channel events get no page-specific handling.
        agoraManager = new AgoraManager(this, AgoraManager.LiveMode.AUDIO_LIVE, new AgoraEventHandler(TAG) {
        });
        startLive();
    }

    @Override
    protected void onDestroy() {
        stopLive();
        super.onDestroy();
    }

    public void stopLive() {
        agoraManager.leaveChannel();
    }

    public void startLive() {
        // Only room.room_id identifies the channel, and the first two arguments are passed as
        // null.
        agoraManager.joinChannel(null, null, room.room_id, AgoraManager.AgoraRole.AUDIENCE);
    }
}
