package com.elvavik.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.widget.Toast;

import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.elvavik.MiApplication;
import com.elvavik.http.GetConfigurationsRequest;
import com.elvavik.http.GetConfigurationsResponse;
import com.elvavik.http.volley.FreshResponse;
import com.elvavik.http.volley.VoListener;
import com.elvavik.http.volley.VoNetCenter;
import com.elvavik.model.CurrentMember;
import com.elvavik.utils.Logger;
import com.elvavik.utils.PrefUtils;
import com.daltavia.activity.ChatVideoInviteActivity;
import com.daltavia.activity.CupidVideoInviteActivity;
import com.daltavia.activity.LiveVideoActivity2;
import com.daltavia.activity.LiveVideoCallActivity;
import com.daltavia.activity.MainActivity;
import com.daltavia.activity.VideoCallActivity;
import com.daltavia.activity.VideoRingActivity;
import com.daltavia.interfaces.VideoCallMode;
import com.daltavia.model.live.VideoBlindDateRequest;
import com.daltavia.model.live.VideoCall;
import com.daltavia.model.live.custom.CustomMsg;
import com.daltavia.model.live.custom.CustomMsgType;
import com.daltavia.network.ApiConfig;
import com.daltavia.utils.AppBus;
import com.daltavia.utils.AppUtils;
import com.daltavia.utils.LogUploader;
import com.daltavia.utils.NimLiveUtils;
import com.daltavia.utils.PushUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import me.daltavia.R;

import org.phoenixframework.channels.Channel;
import org.phoenixframework.channels.Envelope;
import org.phoenixframework.channels.IErrorCallback;
import org.phoenixframework.channels.IMessageCallback;
import org.phoenixframework.channels.ISocketCloseCallback;
import org.phoenixframework.channels.Socket;

/**
 * Started service that holds the IM observers and the Phoenix socket for the logged-in member, and
 * turns incoming custom messages into call and invite screens.
 */
public class DaltaviaService extends Service implements VoListener {

    private final String TAG = DaltaviaService.class.getSimpleName();
    /**
     * True from onCreate until onDestroy. It is static so other code can check it without a
     * reference to the service.
     */
    public static boolean alive = false;
    private Socket socket;
    private Channel roomChannel;
    private Channel userChannel;
    private Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        alive = true;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // This service is only started, never bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PushUtils.initGetui(this);
        Logger.d(TAG, "onStartCommand:" + intent + "," + flags + "," + startId);
        // Unregistering before registering keeps repeated onStartCommand calls from leaving the
        // same observer registered more than once.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(imMessageObserver, false);
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(imMessageObserver, true);
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentContactObserver, true);

        configInit();
        initIm();

        return super.onStartCommand(intent, flags, startId);
    }

    private void initIm() {
        // Connects to the websocket endpoint
        if (socket == null || !socket.isConnected()) {
            final CurrentMember member = CurrentMember.mine(this);
            // A member without an id gets no socket. Nothing retries until the next start command.
            if (member.id != null && !member.id.isEmpty()) {
                Logger.i(TAG, "initIm member = " + member);
                try {
                    socket = new Socket(ApiConfig.server("ws://chat.example/socket/websocket?user_id=" + member.id));
                    socket.onClose(onSocketClose);
                    socket.onError(onSocketError);
                    socket.connect();
                    joinChannels(member);
                } catch (Exception e) {
                    Logger.i(TAG, "initIm :: error " + e.getMessage());
                }
            }
        }
    }

    Observer<List<RecentContact>> recentContactObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> messages) {
            if (messages != null) {
                for (RecentContact message : messages) {
                    Logger.i(TAG, "recentContactObserver :: contactId = " + message.getContactId()
                            + ", sessionType = " + message.getSessionType().getValue()
                            + ", fromNick = " + message.getFromNick()
                            + ", unreadCount = " + message.getUnreadCount());
                    // Only team sessions are tracked. The count is saved before the refresh, so it
                    // is kept even when MainActivity is not open.
                    if (message.getSessionType() == SessionTypeEnum.Team) {
                        NimLiveUtils.saveTeamUnreadCount(context, message.getContactId(), message.getUnreadCount());
                        MainActivity mainActivity = ((MiApplication) context.getApplicationContext()).getActivity(MainActivity.class);
                        if (mainActivity != null) {
                            mainActivity.refreshTeamFragmentUnreadCount(message.getContactId(), message.getUnreadCount());
                        }
                    }
                }
            }
        }
    };

    private IMessageCallback onUploadLogCallback = new IMessageCallback() {
        @Override
        public void onMessage(Envelope envelope) {
            uploadLog();
        }
    };

    private void uploadLog() {
        // roomChannel is already set whenever this runs, because it is only reached from the user
        // channel callback that joinChannels registers after assigning both channels. Progress and
        // the upload result are pushed to the lobby channel as "message" events.
        ObjectNode params = (new ObjectNode(JsonNodeFactory.instance)).put("msg", "正在上传日志!");
        try {
            roomChannel.push("message", params);
            LogUploader.getInstance().doUploadLog(this, new LogUploader.UploadCallback() {
                @Override
                public void onResult(boolean result) {
                    ObjectNode params = (new ObjectNode(JsonNodeFactory.instance)).put("msg", result ? "上传完毕!" : " 上传失败!");
                    try {
                        roomChannel.push("message", params);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private Observer<List<IMMessage>> imMessageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> imMessages) {
            if (imMessages != null) {
                for (IMMessage msg : imMessages) {
                    if (msg.getMsgType() != MsgTypeEnum.custom) {
                        continue;
                    }
                    // Custom messages that do not convert to a CustomMsg are skipped.
                    CustomMsg customMsg = (CustomMsg) NimLiveUtils.msgToCustom(msg);
                    if (customMsg == null) {
                        continue;
                    }
                    Logger.i(TAG, "imMessageObserver :: onEvent :: customMsg = " + customMsg.toJson(false));
                    // Video invites are handled here and also posted on AppBus for other
                    // listeners.
                    if (customMsg.msgType == CustomMsgType.CM_VIDEO_INVITE) {
                        doVideoInviteMsg(customMsg);
                        AppBus.getInstance().post(customMsg);
                    } else if (customMsg.msgType == CustomMsgType.CM_UPLOAD_LOG) {
                        // An upload request that arrives over IM uploads the log without reporting
                        // progress or the result anywhere.
                        LogUploader.getInstance().doUploadLog(DaltaviaService.this, new LogUploader.UploadCallback() {
                            @Override
                            public void onResult(boolean result) {
                            }
                        });
                    } else if (customMsg.msgType == CustomMsgType.VIDEO_CALL) {
                        doVideoCallMsg(customMsg);
                    } else if (customMsg.msgType == CustomMsgType.VIDEO_BLIND_DATE_REQUEST) {
                        doVideoBlindDateRequestMsg(customMsg);
                    } else if (customMsg.msgType == CustomMsgType.IN_VIDEO_ROOM) {
                        doCupidVideoInviteMsg(customMsg);
                    } else if (customMsg.msgType == CustomMsgType.TEAM_VIDEO_ROOM) {
                        doTeamVideoInviteMsg(customMsg);
                    }
                }
            }
        }
    };

    private ISocketCloseCallback onSocketClose = new ISocketCloseCallback() {
        @Override
        public void onClose() {
            Logger.i(TAG, "onSocket close");
        }
    };

    private IErrorCallback onSocketError = new IErrorCallback() {
        @Override
        public void onError(Throwable t) {
            Logger.i(TAG, "onSocket error" + t.getMessage());
        }
    };

    private void joinChannels(final CurrentMember member) {
        if (socket != null) {
            roomChannel = socket.chan("room:lobby", null);
            userChannel = socket.chan("user:" + member.id, null);
            // The handler is attached before joining, so events delivered right after the join
            // already have a handler.
            userChannel.on("upload_log", onUploadLogCallback);
            try {
                roomChannel.join();
                userChannel.join();
            } catch (Exception e) {
                Logger.i(TAG, "joinChannels :: error " + e.getMessage());
            }
        }else {
            initIm();
        }
    }

    private void configInit() {
        VoNetCenter.doRequest(context, new GetConfigurationsRequest(), this);
    }

    @Override
    public void onRequestFinished(FreshResponse response) {
        // Only a configuration response that carries a configuration overwrites the stored raw
        // body. Any other response keeps the last saved one.
        if (response instanceof GetConfigurationsResponse) {
            GetConfigurationsResponse configResponse = (GetConfigurationsResponse) response;
            if (configResponse.getConfiguration() != null) {
                PrefUtils.putString(context, "configuration", configResponse.getBody());
            }
        }
    }

    private void doVideoInviteMsg(CustomMsg customMsg) {
        if (customMsg.videoRoomMsg != null && customMsg.videoRoomMsg.videoInviteMsg != null) {
            int inviteSex = customMsg.videoRoomMsg.videoInviteMsg.inviteSex;
            Logger.i(TAG, "videoLiveMsgObserver :: onEvent :: VIDEO_INVITE :: inviteSex = " + inviteSex);
            CurrentMember currentMember = CurrentMember.mine(context);
            // Invites that name a different sex than this member's are ignored.
            if (currentMember.sex == inviteSex) {
                HashMap<String, String> ids = customMsg.videoRoomMsg.videoInviteMsg.ids;
                if (ids != null) {
                    Logger.i(TAG, "videoLiveMsgObserver :: onEvent :: VIDEO_INVITE :: ids size = " + ids.size());
                    for (String key : ids.keySet()) {
                        Logger.i(TAG, "videoLiveMsgObserver :: onEvent :: VIDEO_INVITE :: key = " + key + ", value = " + ids.get(key));
                        // Matching is by map value, not key. The invite applies when any value
                        // equals this member's id and the invite has not timed out. The return
                        // after the first match means one invite opens at most one screen.
                        if (currentMember.id != null && currentMember.id.equals(ids.get(key))
                                && !customMsg.videoRoomMsg.videoInviteMsg.isTimeout()) {
                            LiveVideoActivity2 liveVideoActivity = ((MiApplication) context.getApplicationContext()).getActivity(LiveVideoActivity2.class);
                            // If the live room screen is still open, the invite is forwarded to
                            // it. Otherwise the call-in screen shows only when no live session is
                            // on, invites are not switched off through "close_video_invite", and
                            // the tips check passes.
                            if (liveVideoActivity != null && !liveVideoActivity.isFinishing()) {
                                Intent intent = new Intent(context, LiveVideoActivity2.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setAction("video_invite");
                                intent.putExtra("videoRoomMsg", customMsg.videoRoomMsg);
                                startActivity(intent);
                            } else if (!NimLiveUtils.liveOn(this) && !PrefUtils.getBoolean(context, "close_video_invite")
                                    && AppUtils.showCallInViewAndInfoTips(context)) {
                                Intent intent = new Intent(context, LiveVideoCallActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                intent.setAction("video_invite");
                                intent.putExtra("videoRoomMsg", customMsg.videoRoomMsg);
                                startActivity(intent);
                            }
                            return;
                        }
                    }
                }
            }
        }
    }

    private void doVideoCallMsg(CustomMsg customMsg) {
        CurrentMember currentMember = CurrentMember.mine(context);
        VideoCall videoCall = customMsg.videoCall;
        if (videoCall != null && videoCall.inVideoCall(currentMember.id) != null) {
            long curSeconds = System.currentTimeMillis() / 1000;
            // A ring screen opens only for a WAITING call stamped less than 60 seconds ago,
            // counted in seconds. With a timestamp of 1000, a message handled at 1059 rings and
            // one handled at 1060 does not. An expired WAITING call matches none of the later
            // branches and is ignored.
            if (VideoCall.Status.WAITING == videoCall.status && curSeconds - videoCall.timestamp < 60) {
                if (!NimLiveUtils.liveOn(this)) {
                    Intent intent = new Intent(context, VideoRingActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    intent.putExtra("videoCallMode", VideoCallMode.RECEIVE_CALL);
                    intent.putExtra("videoCall", videoCall);
                    startActivity(intent);
                    Logger.i(TAG, "doVideoCallMsg :: RECEIVE_CALL = " + intent.getSerializableExtra("videoCallMode"));
                }
            } else if (VideoCall.Status.ACCEPT == videoCall.status) {
                VideoRingActivity videoRingActivity = ((MiApplication) context.getApplicationContext()).getActivity(VideoRingActivity.class);
                VideoCallActivity videoCallActivity = ((MiApplication) context.getApplicationContext()).getActivity(VideoCallActivity.class);
                // An accepted call is opened only while this device is ringing or already showing
                // a call. The ring screen is finished after the call screen has been started.
                if ((videoRingActivity != null && !videoRingActivity.isFinishing()) || (videoCallActivity != null && !videoCallActivity.isFinishing())) {
                    Intent intent = new Intent(context, VideoCallActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("videoCall", videoCall);
                    startActivity(intent);
                    if (videoRingActivity != null && !videoRingActivity.isFinishing()) {
                        videoRingActivity.finish();
                    }
                }
            } else if (VideoCall.Status.REFUSE == videoCall.status || VideoCall.Status.CANCEL == videoCall.status) {
                VideoRingActivity videoRingActivity = ((MiApplication) context.getApplicationContext()).getActivity(VideoRingActivity.class);
                // The ring screen is closed only when the refusal or cancel carries the same
                // call_id as the call it is ringing for. Messages about any other call leave it
                // open.
                if (videoRingActivity != null && !videoRingActivity.isFinishing() && videoCall.call_id.equals(videoRingActivity.getVideoCall().call_id)) {
                    videoRingActivity.finish();
                    Toast.makeText(context, VideoCall.Status.REFUSE == videoCall.status ? getString(R.string.video_call_refuse_invite) : getString(R.string.video_call_cancel_invite), Toast.LENGTH_SHORT).show();
                }
            } else if (VideoCall.Status.HANG_UP == videoCall.status && !currentMember.id.equals(customMsg.account)) {
                VideoCallActivity videoCallActivity = ((MiApplication) context.getApplicationContext()).getActivity(VideoCallActivity.class);
                if (videoCallActivity != null && !videoCallActivity.isFinishing()) {
                    VideoCall oldVideoCall = videoCallActivity.getVideoCall();
                    // Only the first HANG_UP for an open call acts. Once the stored call is
                    // already HANG_UP, repeated hang-up messages change nothing. The new call is
                    // stored before stopVideo runs, and the screen is finished only when stopVideo
                    // returns true.
                    if (oldVideoCall == null || VideoCall.Status.HANG_UP != oldVideoCall.status) {
                        videoCallActivity.setVideoCall(videoCall);
                        if (videoCallActivity.stopVideo()) {
                            videoCallActivity.finish();
                        }
                        Toast.makeText(context, R.string.video_call_hang_up, Toast.LENGTH_SHORT).show();
                    }
                }
            } else if (VideoCall.Status.BUSY == videoCall.status) {
                VideoRingActivity videoRingActivity = ((MiApplication) context.getApplicationContext()).getActivity(VideoRingActivity.class);
                if (videoRingActivity != null && !videoRingActivity.isFinishing()) {
                    Toast.makeText(context, R.string.video_call_busy_invite, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private void doVideoBlindDateRequestMsg(CustomMsg customMsg) {
        CurrentMember currentMember = CurrentMember.mine(context);
        VideoBlindDateRequest videoBlindDateRequest = customMsg.videoBlindDateRequest;
        if (videoBlindDateRequest != null && videoBlindDateRequest.inVideoBlindData(currentMember.id) != null) {
            if (VideoBlindDateRequest.Status.WAITING == videoBlindDateRequest.status) {
                // The invite screen shows only when chat video invites are not prohibited and the
                // request has not timed out.
                if (!NimLiveUtils.isProhibitChatVideoInvite(this, false, null) && !videoBlindDateRequest.isTimeout()) {
                    Intent intent = new Intent(context, ChatVideoInviteActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    intent.putExtra("video_blind_data_request", videoBlindDateRequest);
                    startActivity(intent);
                }
            } else if (VideoBlindDateRequest.Status.ACCEPT == videoBlindDateRequest.status) {
                ChatVideoInviteActivity chatVideoInviteActivity = ((MiApplication) context.getApplicationContext()).getActivity(ChatVideoInviteActivity.class);
                if (chatVideoInviteActivity != null && !chatVideoInviteActivity.isFinishing()) {
                    // The video channel is left before the invite screen is closed.
                    NimLiveUtils.leaveChannelWithChatVideoInvite(this, videoBlindDateRequest.video_room);
                    chatVideoInviteActivity.finish();
                }
            } else if (VideoBlindDateRequest.Status.REFUSE == videoBlindDateRequest.status || VideoBlindDateRequest.Status.CANCEL == videoBlindDateRequest.status) {
                ChatVideoInviteActivity chatVideoInviteActivity = ((MiApplication) context.getApplicationContext()).getActivity(ChatVideoInviteActivity.class);
                if (chatVideoInviteActivity != null && !chatVideoInviteActivity.isFinishing()) {
                    chatVideoInviteActivity.finish();
                    // An initiator who cancels their own request gets no toast. Refusals always
                    // show one.
                    if (VideoBlindDateRequest.Status.CANCEL != videoBlindDateRequest.status || !videoBlindDateRequest.isInitiator(currentMember.id)) {
                        Toast.makeText(context, VideoBlindDateRequest.Status.REFUSE == videoBlindDateRequest.status ? getString(R.string.video_call_refuse_invite) : getString(R.string.video_call_cancel_invite), Toast.LENGTH_SHORT).show();
                    }
                }
            } else if (VideoBlindDateRequest.Status.CUPID_REST == videoBlindDateRequest.status) {
                ChatVideoInviteActivity chatVideoInviteActivity = ((MiApplication) context.getApplicationContext()).getActivity(ChatVideoInviteActivity.class);
                if (chatVideoInviteActivity != null && !chatVideoInviteActivity.isFinishing()) {
                    chatVideoInviteActivity.finish();
                    Toast.makeText(context, R.string.chat_video_invite_cupid_rest, Toast.LENGTH_SHORT).show();
                }
            } else if (VideoBlindDateRequest.Status.ROSE_NO_ENOUGH == videoBlindDateRequest.status) {

            }
        }
    }

    private void doCupidVideoInviteMsg(CustomMsg customMsg) {
        // Matchmakers never receive this invite. The room must have an opposite-sex guest, must
        // not be timed out per videoRoomMsgIsTimeout(30), and cupid invites must be neither
        // prohibited nor switched off.
        if (AppUtils.showCallInViewAndInfoTips(context) && !CurrentMember.mine(context).isMatchmaker
                && customMsg.getVideoRoom() != null && customMsg.getVideoRoom().hasOppositeSexGuest(context)
                && !customMsg.videoRoomMsgIsTimeout(30)
                && !NimLiveUtils.isProhibitCupidVideoInvite(context, customMsg.getVideoRoom())
                && !PrefUtils.getBoolean(context, "close_video_invite")) {
            Intent intent = new Intent(context, CupidVideoInviteActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.putExtra("videoRoom", customMsg.videoRoomMsg.videoRoom);
            startActivity(intent);
        }
    }

    private void doTeamVideoInviteMsg(CustomMsg customMsg) {
        // Only rooms with a team qualify. Unlike the cupid invite, there is no matchmaker,
        // opposite-sex or tips check here.
        if (customMsg.getVideoRoom() != null && customMsg.getVideoRoom().team != null
                && !customMsg.videoRoomMsgIsTimeout(30)
                && !NimLiveUtils.isProhibitCupidVideoInvite(context, customMsg.getVideoRoom())
                && !PrefUtils.getBoolean(context, "close_video_invite")) {
            Intent intent = new Intent(context, CupidVideoInviteActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.putExtra("videoRoom", customMsg.videoRoomMsg.videoRoom);
            startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        // The observers are unregistered and alive is cleared before the socket closes. Disconnect
        // errors are only logged, so super.onDestroy always runs.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(imMessageObserver, false);
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentContactObserver, false);
        alive = false;
        try {
            if (socket != null) {
                socket.disconnect();
            }
        } catch (Exception e) {
            Logger.i(TAG, "onDestroy :: error " + e.getMessage());
        }
        super.onDestroy();
    }
}
