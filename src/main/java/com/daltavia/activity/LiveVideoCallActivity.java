/*
 * Shows an incoming invitation to a video room. onCreate reads the VideoRoomMsg extra, shows the
 * room name and the host avatar when present, and works out the invite id for the current member.
 * It then hands the message, the id and the intent action to VideoCallInView, which does the rest.
 * onDestroy stops that view's effect before the page goes away.
 */
package com.daltavia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltavia.model.live.VideoRoom;
import com.daltavia.model.live.custom.VideoRoomMsg;
import com.daltavia.view.VideoCallInView;
import com.elvavik.model.CurrentMember;
import com.elvavik.utils.ImageDownloader;

import me.daltavia.R;

/**
 * 视频相亲房间的来电邀请页 (action video_invite, extra videoRoomMsg): 显示邀请的房间,
 * 接受进房间, 拒绝或 30 秒无应答关闭
 */
public class LiveVideoCallActivity extends Activity {
    private VideoCallInView videoCallInView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daltavia_activity_live_video_call);
        // The extra is cast and used with no null check, so this page must be started with a
        // videoRoomMsg extra.
        VideoRoomMsg videoRoomMsg = (VideoRoomMsg) getIntent().getSerializableExtra("videoRoomMsg");
        VideoRoom videoRoom = videoRoomMsg.videoRoom;
        if (videoRoom != null) {
            ((TextView) findViewById(R.id.live_video_call_room)).setText(videoRoom.name);
            if (videoRoom.member != null) {
                ImageDownloader.getInstance().loadCirCle(this, (ImageView) findViewById(R.id.live_video_call_avatar), videoRoom.member.avatar_url, R.drawable.mi_img_avatar_default);
            }
        }
        // inviteId stays null when the message has no invite part; otherwise it is looked up with
        // the current member's id.
        String inviteId = videoRoomMsg.videoInviteMsg != null ? videoRoomMsg.videoInviteMsg.getVideoInviteId(CurrentMember.mine(this).id) : null;
        videoCallInView = (VideoCallInView) findViewById(R.id.video_call_in_view);
        videoCallInView.setUp(videoRoomMsg, inviteId, getIntent().getAction());
    }

    @Override
    protected void onDestroy() {
        // Called before super.onDestroy so the view's effect ends together with this page.
        videoCallInView.stopEffect();
        super.onDestroy();
    }
}
