/*
 * Shows one pending video date invite from a private chat and lets the current member answer it.
 * onCreate reads the serialized request and uses the current member's id to decide whether they
 * sent or received it. It then shows the other side's avatar and nickname, with either a cancel
 * button or accept and refuse buttons. Any tap posts the answer through ConversationRequestModule.
 * Only a successful post closes the page, and it first enters the video room when the answer was
 * accept.
 */
package com.daltavia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltavia.activity.module.ConversationRequestModule;
import com.daltavia.interfaces.ApiRequestCallBack;
import com.daltavia.model.live.LiveMember;
import com.daltavia.model.live.VideoBlindDateRequest;
import com.daltavia.utils.NimLiveUtils;
import com.daltavia.view.Loading;
import com.elvavik.model.CurrentMember;
import com.elvavik.utils.ImageDownloader;

import me.daltavia.R;

/**
 * 私聊视频相亲邀请页 (extra video_blind_data_request): 邀请方等对方回应, 可以取消;
 * 被邀请方接受 (进视频房间) 或拒绝。对方的回应由云信消息经后台服务关掉本页
 */
public class ChatVideoInviteActivity extends Activity implements View.OnClickListener {
    private VideoBlindDateRequest request;
    private ConversationRequestModule requestModule;
    private Loading loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daltavia_activity_chat_video_invite);
        request = (VideoBlindDateRequest) getIntent().getSerializableExtra("video_blind_data_request");
        requestModule = new ConversationRequestModule(this, null);
        loading = (Loading) findViewById(R.id.chat_invite_loading);
        // The sender sees the target and the receiver sees request.member; if that side is
        // missing, the avatar and nickname stay as laid out.
        boolean initiator = request.isInitiator(CurrentMember.mine(this).id);
        LiveMember other = initiator ? request.target : request.member;
        if (other != null) {
            ImageDownloader.getInstance().loadCirCle(this, (ImageView) findViewById(R.id.chat_invite_avatar),
                    other.avatar_url, R.drawable.mi_user_default_avatar);
            ((TextView) findViewById(R.id.chat_invite_nickname)).setText(other.nickname);
        }
        ((TextView) findViewById(R.id.chat_invite_desc)).setText(initiator ? R.string.chat_video_invite_waiting : R.string.chat_video_invite_desc);
        // Only one role's buttons are visible: the sender gets cancel, and the receiver gets
        // accept and refuse.
        findViewById(R.id.chat_invite_cancel).setVisibility(initiator ? View.VISIBLE : View.GONE);
        findViewById(R.id.chat_invite_accept).setVisibility(initiator ? View.GONE : View.VISIBLE);
        findViewById(R.id.chat_invite_refuse).setVisibility(initiator ? View.GONE : View.VISIBLE);
        findViewById(R.id.chat_invite_cancel).setOnClickListener(this);
        findViewById(R.id.chat_invite_accept).setOnClickListener(this);
        findViewById(R.id.chat_invite_refuse).setOnClickListener(this);
    }

    /**
     * 接受后进视频房间; 拒绝和取消都是 cancel, 之后关掉本页
     */
    @Override
    public void onClick(View v) {
        // Refuse and cancel share one path, because any id other than accept posts "cancel".
        final boolean accept = v.getId() == R.id.chat_invite_accept;
        requestModule.postChatVideoInviteResult(request.id, accept ? "accept" : "cancel", new ApiRequestCallBack<VideoBlindDateRequest>() {
            @Override
            public void onStart() {
                loading.show();
            }

            @Override
            public void onEnd() {
                loading.hide();
            }

            @Override
            public void onSuccess(VideoBlindDateRequest data) {
                if (accept) {
                    // The room to enter comes from the server's reply data, not from the request
                    // in the intent.
                    NimLiveUtils.startVideoLive(ChatVideoInviteActivity.this, data.video_room, null);
                }
                // finish runs on every successful answer, so the page closes whether the invite
                // was accepted, refused or cancelled.
                finish();
            }

            @Override
            public void onError(String msg) {
            }
        });
    }
}
