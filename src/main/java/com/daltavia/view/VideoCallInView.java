/*
 * Drives a video call screen with reject, accept and cancel buttons, pulsing wave animations and
 * ring music. One of the two setUp overloads is called first. The VideoRoomMsg overload stores the
 * room and invite id used by the built-in accept path. The VideoCallMode overload installs a click
 * listener that takes over reject and accept handling. startEffect starts the waves and music, and
 * stopEffect stops them and releases the module's timer.
 */
package com.daltavia.view;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.Logger;
import com.elvavik.utils.StatUtil;
import com.daltavia.activity.module.VideoCallInModule;
import com.daltavia.activity.module.VideoLiveRequestModule;
import com.daltavia.interfaces.OnVideoViewClickListener;
import com.daltavia.interfaces.VideoCallMode;
import com.daltavia.model.live.VideoCall;
import com.daltavia.model.live.VideoRoom;
import com.daltavia.model.live.custom.VideoRoomMsg;
import com.daltavia.utils.NimLiveUtils;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaVideoCallInBinding;

public class VideoCallInView extends LinearLayout {
    private final String TAG = VideoCallInView.class.getSimpleName();
    public DaltaviaVideoCallInBinding layout;
    private Activity activity;
    private OnVideoViewClickListener clickListener;
    private VideoRoom videoRoom;
    private VideoRoomMsg videoRoomMsg;
    private String videoInvitedId;
    private VideoLiveRequestModule module;
    private String action;
    private VideoCallInModule videoCallInModule;

    public VideoCallInView(Context context) {
        super(context);
        init(context);
    }

    public VideoCallInView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoCallInView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        layout = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.daltavia_video_call_in, this, true);
        // The cast throws ClassCastException unless the view's context is an Activity.
        activity = (Activity) getContext();
        module = new VideoLiveRequestModule(getContext());
        videoCallInModule = new VideoCallInModule(getContext());
        layout.daltaviaVideoReject.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // When a listener was installed by the VideoCallMode setUp, it decides what
                // rejecting does. Otherwise the view finishes the activity itself, switches the
                // module's music to track 2 and counts the reject event.
                if (clickListener != null) {
                    stopEffect();
                    clickListener.onClick(view);
                } else {
                    if (activity != null) {
                        stopEffect();
                        activity.finish();
                    }
                    if (videoCallInModule != null) {
                        videoCallInModule.stopMusic();
                        videoCallInModule.startMusic(2);
                    }
                    StatUtil.count(getContext(), "click_reject_video_invite", "page_live_video_call");
                }
            }
        });
        layout.daltaviaVideoAccept.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    stopEffect();
                    clickListener.onClick(view);
                } else {
                    if (videoCallInModule != null) {
                        videoCallInModule.stopMusic();
                    }
                    // The invite id is checked only when a request module exists and the action is
                    // not a group call. With an empty id, a toast appears and no call starts. The
                    // music has already stopped, but the wave animations keep running.
                    if (module != null && !"video_group_call".equals(action)) {
                        Logger.i(TAG, "daltaviaVideoAccept :: onClick: inviteId = " + videoInvitedId);
                        if (TextUtils.isEmpty(videoInvitedId)) {
                            Toast.makeText(getContext(), "系统错误：邀请id为空", Toast.LENGTH_SHORT).show();
                            return;
                        } else
                            startVideo();
                    } else
                        startVideo();
                    StatUtil.count(getContext(), "click_accept_video_invite", "page_live_video_call");
                }
            }
        });
        // Cancel always stops the effects. Without a listener, nothing else happens.
        layout.cancelBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                stopEffect();
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
    }

    /**
     * Used for the room-invite path. With a null message or room, nothing is stored and no effect
     * starts.
     */
    public void setUp(VideoRoomMsg msg, String inviteId, String action) {
        if (msg == null || msg.videoRoom == null) {
            return;
        }
        videoRoomMsg = msg;
        videoRoom = msg.videoRoom;
        videoInvitedId = inviteId;
        this.action = action;
        // An empty nickname falls back to one of two fixed labels, chosen by whether the member's
        // sex is 0.
        layout.daltaviaVideoBottomContent.setText(getContext().getString(R.string.live_video_invite_call_desc, !TextUtils.isEmpty(videoRoom.member.nickname) ? videoRoom.member.nickname : videoRoom.member.sex == 0 ? "月老" : "红娘"));
        startEffect();
    }


    /**
     * Used for direct calls. The listener passed here replaces the built-in reject and accept
     * handling. A RECEIVE_CALL mode shows the reject and accept buttons, and any other mode shows
     * a single cancel button.
     */
    public void setUp(VideoCallMode mode, OnVideoViewClickListener listener, VideoCall videoCall, VideoCallMode modeReceive) {
        clickListener = listener;
        layout.daltaviaVideoBottomContent.setText("");
        // The relation line appears only when modeReceive is RECEIVE_CALL and the call has both a
        // receiver and a non-empty relation. This method never hides that line, so otherwise it
        // keeps its earlier visibility.
        if (videoCall != null && videoCall.receiver != null && VideoCallMode.RECEIVE_CALL == modeReceive) {
            Logger.i(TAG, "setUp :: relation = " + videoCall.relation);
            if (!TextUtils.isEmpty(videoCall.relation)) {
                layout.daltaviaVideoSpend.setVisibility(VISIBLE);
                layout.daltaviaVideoSpend.setText("用户关系: " + videoCall.relation);
                layout.daltaviaVideoSpend.setTextColor(getResources().getColor(R.color.mi_msg_white));
            }
        }
        if (VideoCallMode.RECEIVE_CALL == mode) {
            layout.cancelInviteLayout.setVisibility(GONE);
            layout.refuseLayout.setVisibility(VISIBLE);
            layout.acceptLayout.setVisibility(VISIBLE);
            layout.rejectText.setTextColor(ContextCompat.getColor(getContext(), R.color.mi_text_white_color));
            layout.acceptText.setTextColor(ContextCompat.getColor(getContext(), R.color.mi_text_white_color));
        } else {
            layout.refuseLayout.setVisibility(GONE);
            layout.acceptLayout.setVisibility(GONE);
            layout.cancelInviteLayout.setVisibility(VISIBLE);
            layout.cancelText.setTextColor(ContextCompat.getColor(getContext(), R.color.mi_text_white_color));
        }
        startEffect();
    }

    /**
     * All three wave views animate whichever buttons are visible, and each one gets a speed of
     * 600. Both setUp overloads call this.
     */
    private void startEffect() {
        layout.rejectWaveView.setSpeed(600);
        layout.rejectWaveView.start();
        layout.acceptWaveView.setSpeed(600);
        layout.acceptWaveView.start();
        layout.cancelWaveView.setSpeed(600);
        layout.cancelWaveView.start();
        if (videoCallInModule != null) {
            videoCallInModule.startMusic(1);
            videoCallInModule.endActivity();
        }
    }

    /**
     * Public, and also called by each listener click path and by startVideo before leaving the
     * screen.
     */
    public void stopEffect() {
        layout.rejectWaveView.stop();
        layout.acceptWaveView.stop();
        layout.cancelWaveView.stop();
        if (videoCallInModule != null) {
            videoCallInModule.stopMusic();
            videoCallInModule.releaseTimer();
        }
    }

    /**
     * Stops the effects and any running live session before starting a new one. A room with a team
     * starts a team video live; otherwise a single video live starts with the stored message. The
     * activity finishes afterwards. videoRoom and videoRoomMsg are set only by the message setUp,
     * so they can be null here.
     */
    private void startVideo() {
        stopEffect();
        NimLiveUtils.stopLive(getContext());
        if (videoRoom != null && videoRoom.team != null) {
            NimLiveUtils.startTeamVideoLive(getContext(), videoRoom, null, null);
        } else {
            NimLiveUtils.startVideoLive(getContext(), videoRoom, videoRoomMsg);
        }
        if (activity != null) {
            activity.finish();
        }
    }
}
