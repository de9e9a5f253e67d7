/*
 * Shows an incoming video invite for the room carried in the intent as a serialized VideoRoom. The
 * room's member supplies the avatar and nickname, and the invite text differs between team rooms
 * and plain rooms. Both buttons record a click count with StatUtil and then close the page.
 * Joining first opens the team video live when the room has a team, and the plain video live
 * otherwise.
 */
package com.daltavia.activity;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.daltavia.model.live.LiveMember;
import com.daltavia.model.live.VideoRoom;
import com.daltavia.utils.NimLiveUtils;
import com.elvavik.utils.ImageDownloader;
import com.elvavik.utils.StatUtil;

import me.daltavia.R;
import me.daltavia.databinding.ActivityCupidVideoInviteBinding;

/**
 * 红娘房间或地域相亲房间的视频邀请页 (extra videoRoom): 显示房间的红娘和邀请,
 * 点进入房间进视频相亲房间 (有团队的进地域相亲房间), 点关闭不去
 */
public class CupidVideoInviteActivity extends Activity {
    private ActivityCupidVideoInviteBinding binding;
    private VideoRoom videoRoom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_cupid_video_invite);
        videoRoom = (VideoRoom) getIntent().getSerializableExtra("videoRoom");
        LiveMember member = videoRoom.member;
        // An empty nickname is used when the room has no member, so the texts below still format.
        String nickname = member != null ? member.nickname : "";
        if (member != null) {
            ImageDownloader.getInstance().loadCirCle(this, binding.avatar, member.avatar_url, R.drawable.mi_img_avatar_default);
        }
        binding.baseInfo.setText(nickname);
        binding.recommendedReason.setText(videoRoom.name);
        // Team rooms show the team's name, and other rooms show the member's nickname.
        binding.contentText.setText(videoRoom.team != null
                ? getString(R.string.team_video_invite_content, videoRoom.team.name)
                : getString(R.string.cupid_video_invite_content, nickname));
        binding.waveView.setColor(ContextCompat.getColor(this, R.color.mi_color_main));
        binding.waveView.setSpeed(600);
        binding.waveView.start();
        binding.closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatUtil.count(CupidVideoInviteActivity.this, "click_close_video_invite", "page_cupid_video_invite");
                finish();
            }
        });
        binding.joinLiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatUtil.count(CupidVideoInviteActivity.this, "click_cupid_video_invite", "page_cupid_video_invite");
                // The presence of a team decides which kind of room to open, in the same way it
                // chose the invite text above.
                if (videoRoom.team != null) {
                    NimLiveUtils.startTeamVideoLive(CupidVideoInviteActivity.this, videoRoom, null, null);
                } else {
                    NimLiveUtils.startVideoLive(CupidVideoInviteActivity.this, videoRoom, null);
                }
                // The page finishes right after starting the room, so going back from the room
                // does not return here.
                finish();
            }
        });
    }
}
