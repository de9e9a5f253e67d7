/*
 * Runs a live video room for both the presenter and the guests. It fetches the room from the
 * server, enters the NIM chat room, then joins the Agora channel in a role taken from the room,
 * and it reacts to RTC events by refreshing the view and charging male guests. The usual path is
 * fetchRoomInfo → getVideoRoom or getVideoRoomInfo → startLive → enterChatRoomEx →
 * joinVideoLiveRoom, after which the callbacks in rtcEngineEventHandler take over and may call
 * collectFees, fetchRoomInfo or stopLive. Every step shares the room snapshot and frame flags in
 * mModel, the current member, the Agora manager and the view; this class assigns none of them, so
 * all must be set before any call or callback. stopLive undoes startLive and runs before startLive
 * is called again for another room.
 */
package com.daltavia.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.Toast;

import com.faceunity.FUManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.elvavik.common.CommonUtils;
import com.elvavik.model.Configuration;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.notification.utils.MiscUtils;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.Logger;
import com.elvavik.utils.PrefUtils;
import com.elvavik.utils.StatUtil;
import com.elvavik.view.CustomDialog;
import com.daltavia.activity.LiveVideoActivity2;
import com.daltavia.activity.module.VideoLiveRequestModule;
import com.daltavia.interfaces.ApiRequestCallBack;
import com.daltavia.interfaces.OnVideoViewClickListener;
import com.daltavia.model.ApiResult;
import com.daltavia.model.LiveVideoModelImpl;
import com.daltavia.model.events.KickoutEvent;
import com.daltavia.model.live.ExperienceCards;
import com.daltavia.model.live.LiveMember;
import com.daltavia.model.live.VideoInvite;
import com.daltavia.model.live.VideoRoom;
import com.daltavia.model.live.custom.VideoRoomMsg;
import com.daltavia.preprocessing.VideoPreProcessing;
import com.daltavia.utils.AESUtil;
import com.daltavia.utils.AgoraErrorMsgUtils;
import com.daltavia.utils.AgoraEventHandler;
import com.daltavia.utils.AgoraManager;
import com.daltavia.utils.AppUtils;
import com.daltavia.utils.NimLiveUtils;
import com.daltavia.view.ILiveVideoUI;

import io.agora.rtc.IRtcEngineEventHandler;

import me.daltavia.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 视频直播公共逻辑处理类
 */
public class LiveVideoManager {
    // TAG
    protected final String TAG = LiveVideoActivity2.class.getSimpleName();
    // view
    protected ILiveVideoUI mView;
    /**
     * Holds the current VideoRoom together with the local, female and male first-frame flags and
     * the live status. Callbacks and request handlers read the room here and replace it after each
     * server reply, mostly through setVideoRoomWithSame, so this is the shared store that fee and
     * stage decisions depend on.
     */
    protected LiveVideoModelImpl mModel;
    // rtc
    protected AgoraManager agoraManager;
    /**
     * Agora callbacks arrive on an SDK thread, so each override calls super first and then posts
     * its view work through runOnUiThread. When context is not an Activity, that work is skipped
     * entirely, including any fee charge. Because the posted runnables run one after another on
     * the UI thread, flag updates such as the two first-frame flags cannot interleave.
     */
    protected AgoraEventHandler rtcEngineEventHandler = new AgoraEventHandler(TAG) {

        @Override
        public void onJoinChannelSuccess(String channel, final int uid, int elapsed) {
            super.onJoinChannelSuccess(channel, uid, elapsed);
            if (context instanceof Activity) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // agoraManager is read again inside the posted runnable on the UI thread,
                        // so it is checked for null there before the headset state is reset after
                        // the join.
                        if (agoraManager != null) {
                            agoraManager.resetHeadSet();
                        }
                        Logger.i(TAG, "客户端登录成功-onJoinChannelSuccess :: uid = " + uid);
                        mView.setNetworkStatusVisibility(View.VISIBLE);
                        mView.hideErrorMsgLayout();
                        // The local join means the stage can show the local stream. The view is
                        // told whether the current member is the presenter so it can build the
                        // stage for that side.
                        mView.refreshStageVideoView(mModel.getVideoRoom(),
                                agoraManager, mModel.isMePresenter(currentMember.id));
                        // 免费邀请：加入频道成功后即结算
                        if (mModel.getVideoRoom() != null && mModel.getVideoRoom().getPayInviteMale() == null) {
                            Logger.i(TAG, "客户端登录成功-onJoinChannelSuccess :: free invite go pay");
                            // The uid is the local user's id from the join, and collectFees maps
                            // it back to a member id. collectFees returns early unless the current
                            // member is a male invited guest, so presenters and female guests
                            // reach this call without effect.
                            collectFees(uid);
                        }
                    }
                });
            }
        }

        @Override
        public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
            super.onRejoinChannelSuccess(channel, uid, elapsed);
            if (context instanceof Activity) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mView.hideErrorMsgLayout();
                    }
                });
            }
        }

        @Override
        public void onUserJoined(final int uid, int elapsed) {
            super.onUserJoined(uid, elapsed);
            if (context instanceof Activity) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Logger.i(TAG, "有主播加入了频道-onUserJoined :: uid = " + uid);
                        final VideoRoom model = mModel.getVideoRoom();
                        if (model != null) {
                            // Agora uids are plain ints while room members carry encrypted ids.
                            // The uid is therefore encrypted with the MEMBER key and compared with
                            // the presenter's member_id; a match means the presenter's stream is
                            // present, so the status becomes LIVING.
                            String presenterId = AESUtil.encrypt(uid, AESUtil.KeyIv.MEMBER);
                            if (model.member.member_id.equals(presenterId)) {
                                mModel.setLiveStatus(AgoraManager.LiveStatus.LIVING);
                            }
                            mView.refreshStageVideoView(model, agoraManager, mModel.isMePresenter(currentMember.id));
                            // On the presenter side every join triggers a refetch so the new
                            // participant appears. A guest refetches only when the joiner's
                            // encrypted id is not among the stage member ids of the current
                            // snapshot.
                            if (mModel.isMePresenter(currentMember.id)) {
                                // 主播端：有用户加入频道 刷新房间信息
                                fetchRoomInfo(model, false, mModel.getTeamName(), mModel.getTeamId());
                            } else {
                                // 加入者不在台上时 刷新房间信息
                                String memberId = AESUtil.encrypt(uid, AESUtil.KeyIv.MEMBER);
                                boolean contains = model.getStageAllMemberIds().contains(memberId);
                                if (!contains) {
                                    fetchRoomInfo(model, false, mModel.getTeamName(), mModel.getTeamId());
                                }
                            }
                        }
                    }
                });
            }
        }

        @Override
        public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
            super.onFirstLocalVideoFrame(width, height, elapsed);
            if (context instanceof Activity) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Logger.writeLog(TAG, "本地视频第一帧已显示-onFirstLocalVideoFrame ::");
                        // Hides the loading text over the current member's tile and records the
                        // local first frame. The paid-invite charge below needs both this flag and
                        // the female remote flag set in onFirstRemoteVideoFrame.
                        mView.setTextLoadingVisibility(mModel.getVideoRoom(), currentMember.id, View.GONE);
                        mModel.setLocalVideoFrame(true);
                        // 付费邀请：本地和女嘉宾远程视频第一帧都已显示后收费
                        if (mModel.getFemaleRemoteVideoFrame()
                                && mModel.getVideoRoom() != null
                                && mModel.getVideoRoom().getPayInviteMale() != null) {

                            Logger.i(TAG, "双方视频第一帧已显示-onFirstLocalVideoFrame :: not free invite go pay");
                            // Whichever of the two first-frame callbacks runs second sees both
                            // flags set and charges the fee. collectFees receives the current
                            // member's numeric uid, decrypted from currentMember.id, which it
                            // encrypts again to find the matching male invite.
                            collectFees(AESUtil.decryptInt(currentMember.id, AESUtil.KeyIv.MEMBER));
                        }
                    }
                });
            }
        }

        @Override
        public void onFirstRemoteVideoFrame(final int uid, int width, int height, int elapsed) {
            super.onFirstRemoteVideoFrame(uid, width, height, elapsed);
            if (context instanceof Activity) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Turns the remote uid into the encrypted member id form that VideoRoom
                        // uses. That id hides the loading text on that member's tile and
                        // identifies whose stream this is.
                        String memberId = AESUtil.encrypt("" + uid, AESUtil.KeyIv.MEMBER);
                        mView.setTextLoadingVisibility(mModel.getVideoRoom(), memberId, View.GONE);

                        VideoRoom model = mModel.getVideoRoom();
                        if (model != null) {
                            boolean mePresenter = mModel.isMePresenter(currentMember.id);
                            LiveMember femaleMember = model.getFemale();
                            // Only the female guest's first frame counts toward the paid-invite
                            // charge. The male guest's first frame is recorded only on the
                            // presenter side, in the branch below.
                            if (femaleMember != null && femaleMember.member_id.equals(memberId)) {
                                mModel.setFemaleRemoteVideoFrame(true);
                                Logger.writeLog(TAG, "女用户远程视频第一帧已显示-onFirstRemoteVideoFrame :: uid = " + uid);

                                // 付费邀请：本地和女嘉宾远程视频第一帧都已显示后收费
                                if (mModel.getLocalVideoFrame() && model.getPayInviteMale() != null) {
                                    Logger.i(TAG, "双方视频第一帧已显示-onFirstRemoteVideoFrame :: not free invite go pay");
                                    collectFees(AESUtil.decryptInt(currentMember.id, AESUtil.KeyIv.MEMBER));
                                }

                            } else if (mePresenter && model.invite_male != null
                                    && model.invite_male.member.member_id.equals(memberId)) {

                                mModel.setMaleRemoteVideoFrame(true);
                                Logger.writeLog(TAG, "男用户远程视频第一帧已显示-onFirstRemoteVideoFrame :: uid = " + uid);
                            }

                            VideoInvite videoInvite = model.getPayInviteMale();
                            boolean start = mePresenter && mModel.getMaleRemoteVideoFrame()
                                    && mModel.getFemaleRemoteVideoFrame()
                                    && videoInvite != null && videoInvite.card != null && model.invite_female != null;

                        }
                    }
                });
            }
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            super.onUserOffline(uid, reason);
            if (context instanceof Activity) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A remote user going offline changes who is online, so the view
                        // re-evaluates online state from the current snapshot. The room is not
                        // refetched here.
                        mView.refreshOnlineState(mModel.getVideoRoom());
                    }
                });
            }
        }

        @Override
        public void onClientRoleChanged(int oldRole, int newRole) {
            super.onClientRoleChanged(oldRole, newRole);
            if (context instanceof Activity) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Logger.i(TAG, "角色发生变化-onClientRoleChanged :: oldRole = " + oldRole + ", newRole = " + newRole);
                        // The presenter side ignores role changes. Guests react to being promoted
                        // to the mic or leaving it.
                        if (mModel.isMePresenter(currentMember.id)) {
                            // 主播端不处理
                        } else {
                            // Promotion from AUDIENCE to MIC_SPEAKER follows a guest accepting an
                            // invite in the same room, where acceptOrRejectInvite calls
                            // changeRole. Here the call is treated as connected and the live timer
                            // starts; every other transition is treated as leaving the mic and
                            // stops the timer.
                            if (oldRole == AgoraManager.AgoraRole.AUDIENCE.value
                                    && newRole == AgoraManager.AgoraRole.MIC_SPEAKER.value) {
                                // 嘉宾与主播连接成功
                                mView.setSnackBarText("视频已连接，快聊聊吧");
                                boolean mePresenter = mModel.isMePresenter(currentMember.id);
                                mView.refreshStageVideoView(mModel.getVideoRoom(), agoraManager, mePresenter);
                                mView.refreshData(mModel.getVideoRoom(), agoraManager, mePresenter);
                                mView.setLiveTimer(true);
                                // Free invites are charged here as well as in
                                // onJoinChannelSuccess. This covers a guest who was already in the
                                // channel as audience and so gets no new join event when promoted.
                                if (mModel.getVideoRoom() != null && mModel.getVideoRoom().getPayInviteMale() == null) {
                                    // 免费邀请 立即结算
                                    Logger.i(TAG, "角色发生变化-onClientRoleChanged :: free invite go pay");
                                    collectFees(AESUtil.decryptInt(currentMember.id, AESUtil.KeyIv.MEMBER));
                                }

                            } else {
                                // 嘉宾下麦
                                mView.setLiveTimer(false);
                            }
                        }
                    }
                });
            }
        }

        @Override
        public void onError(final int err) {
            super.onError(err);
            if (context instanceof Activity) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        switch (err) {
                            case 1003:
                                // 摄像头无法使用，请检查权限
                                AppUtils.setVideoPermission(context, new OnVideoViewClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        videoLiveRequestModule.apiExitVideoRoom(mModel.getVideoRoom(), null);
                                        mView.finishActivity();
                                    }
                                });
                                break;
                            case 17:// 进频道失败
                                mView.hideErrorMsgLayout();
                                break;
                            case 18: // 如果 token 无效会在调用 joinChannel 时报出此错误，修改完 token 后需要重新调用 joinChannel 才生效
                                break;
                            default:
                                // For any other code a short toast is shown only when the message
                                // lookup returns non-empty text; codes with no text stay silent.
                                String errorMsg = AgoraErrorMsgUtils.getErrorMsg(err);
                                if (!TextUtils.isEmpty(errorMsg)) {
                                    Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
                                }
                                break;
                        }
                    }
                });
            }
        }

        @Override
        public void onRequestToken() {
            super.onRequestToken();
            // token 过期需要重新获取
            if (context instanceof Activity) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Token renewal is a full restart. stopLive leaves the channel and the
                        // chat room, then fetchRoomInfo with joinChannel true reloads the room,
                        // whose access_token joinVideoLiveRoom passes to the next join through
                        // startLive. With a null snapshot, the team-based getVideoRoom request is
                        // used instead.
                        stopLive();
                        fetchRoomInfo(mModel.getVideoRoom(), true, mModel.getTeamName(), mModel.getTeamId());
                    }
                });
            }
        }

        @Override
        public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
            super.onNetworkQuality(uid, txQuality, rxQuality);
            Logger.d(TAG, "onNetworkQuality:" + uid + "," + txQuality + "," + rxQuality);
            // Every report is logged, but only the local user's quality reaches the view; Agora
            // reports the local user with uid 0.
            if (uid == 0 && context instanceof Activity) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 网络质量
                        mView.setNetworkQuality(txQuality, rxQuality);
                    }
                });
            }
        }

        @Override
        public void onAudioQuality(final int uid, final int quality, final short delay, final short lost) {
            super.onAudioQuality(uid, quality, delay, lost);
            // The model is read on the SDK thread before posting. Only the presenter with a loaded
            // room gets audio checks, so guests never see the stutter hint.
            final VideoRoom videoRoom = mModel.getVideoRoom();
            if (mModel.isMePresenter(currentMember.id) && videoRoom != null && context instanceof Activity) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // checkLiveSOSView runs for every report. The stutter hint is shown only
                        // when quality is not 1, and it is labelled with the nickname the room
                        // maps to this uid.
                        mView.checkLiveSOSView(uid, videoRoom);
                        // 声音质量-卡顿提示
                        if (quality != 1) {
                            mView.setAudioQuality(videoRoom.getNickName(uid), quality, delay, lost);
                        }
                    }
                });
            }
        }

        @Override
        public void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats) {
            super.onLeaveChannel(stats);
            // Leaving the channel, for example through stopLive, hides the network status
            // indicator that onJoinChannelSuccess made visible.
            if (context instanceof Activity) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 网络状态
                        mView.setNetworkStatusVisibility(View.GONE);
                    }
                });
            }
        }

        // Interruption and loss of the connection are passed only to the base handler; this class
        // changes no view for them.
        @Override
        public void onConnectionInterrupted() {
            super.onConnectionInterrupted();
        }

        @Override
        public void onConnectionLost() {
            super.onConnectionLost();
        }
    };
    // context & view
    protected Context context;
    /**
     * The logged-in member. Its id is the encrypted member id compared with room member_ids
     * throughout, and sex 0 marks the members who are charged in collectFees.
     */
    protected CurrentMember currentMember;
    // dialog
    public CustomDialog customDialog;
    /**
     * Kept so showExitDialog does not build a second dialog while one is showing; customDialog
     * plays the same role for invite dialogs.
     */
    private CustomDialog exitDialog;

    /**
     * Handles room API calls, the experience-card dialog, rose charging and the pay timer. It is
     * used without a null check everywhere except stopPayTimer.
     */
    protected VideoLiveRequestModule videoLiveRequestModule;

    /**
     * 【视频相关操作】
     * 更新体验卡剩余时间，时间用完时非主播挂断
     *
     * @param remainTime 剩余时间
     */
    public void useCardEndAndHangUp(int remainTime) {
        VideoRoom videoRoom = mModel.getVideoRoom();
        if (videoRoom == null) {
            return;
        }

        // Negative times skip the update, so the card keeps its last stored value, while 0 is both
        // stored and treated as time up. Examples for a non-presenter: 30 only stores 30; 0 stores
        // 0 and hangs up; -1 only hangs up.
        if (remainTime >= 0 && videoRoom.invite_male != null && videoRoom.invite_male.card != null) {
            videoRoom.invite_male.card.remaining_time = remainTime;
            // 更新最新的剩余可用时间
            mModel.setVideoRoom(videoRoom);
        }

        // 时间到了 非主播挂断
        if (remainTime <= 0 && !mModel.isMePresenter(currentMember.id)) {
            // Type 2 is the guest-cancels case, so the guest's own id is the target. No loading
            // overlay is shown.
            hangUpLiveVideo(videoRoom, currentMember.id, 2, false);
        }
    }

    /**
     * 【视频相关操作】
     * 取消视频 挂断
     *
     * @param videoRoom        VideoRoom
     * @param target_id        需要取消的目标id
     * @param type             1.主播取消嘉宾，2.嘉宾取消
     * @param isShowLoadingDia 是否显示loading 加载
     */
    private void hangUpLiveVideo(final VideoRoom videoRoom, String target_id, final int type, final boolean isShowLoadingDia) {
        // Type 1 is allowed only when the current member is the room's presenter. Requests that
        // fail these checks are dropped with no request and no feedback.
        if (videoRoom == null || TextUtils.isEmpty(target_id)
                || (type == 1 && (videoRoom.member == null || !currentMember.id.equals(videoRoom.member.member_id)))) {
            return;
        }

        if (isShowLoadingDia) {
            mView.setLoadingVisibility(View.VISIBLE);
        }
        String roomId = videoRoom.room_id;
        String presenterId = videoRoom.member.member_id;
        // The server replies with the updated room, which replaces the snapshot and redraws both
        // the stage and the data views.
        MiApi.getInstance().postHangUpMic(roomId, presenterId, target_id).enqueue(new Callback<VideoRoom>() {
            @Override
            public void onResponse(Call<VideoRoom> call, Response<VideoRoom> response) {
                // The reply can arrive after the screen has closed, so all work is skipped when
                // the context no longer exists.
                if (!AppUtils.contextExist(context)) {
                    return;
                }
                if (isShowLoadingDia) {
                    mView.setLoadingVisibility(View.GONE);
                }
                if (response.isSuccessful()) {
                    VideoRoom body = response.body();
                    if (body != null) {
                        mModel.setVideoRoomWithSame(body);
                        boolean mePresenter = mModel.isMePresenter(currentMember.id);
                        mView.refreshStageVideoView(mModel.getVideoRoom(), agoraManager, mePresenter);
                        mView.refreshData(mModel.getVideoRoom(), agoraManager, mePresenter);
                    }
                } else {
                    // Error toasts appear only for presenter-initiated hang-ups. A guest's own
                    // hang-up, such as on card expiry or exit, fails without a message.
                    if (type == 1) {
                        MiApi.makeText(context, response);
                    }
                }
            }

            @Override
            public void onFailure(Call<VideoRoom> call, Throwable t) {
                if (!AppUtils.contextExist(context)) {
                    return;
                }
                if (isShowLoadingDia) {
                    mView.setLoadingVisibility(View.GONE);
                }
                if (type == 1) {
                    MiApi.makeExceptionText(context, "请求失败", t);
                }
            }
        });
    }

    /**
     * 获取房间数据
     */
    public void fetchRoomInfo(final VideoRoom videoRoom, boolean joinChannel, String teamName, String teamId) {
        // A known snapshot is refreshed by its room id. Without one, a room is requested for the
        // current member by team name and team id.
        if (videoRoom != null) {
            getVideoRoomInfo(videoRoom.room_id, joinChannel);
        } else {
            getVideoRoom(joinChannel, teamName, teamId);
        }
    }

    /**
     * 发起视频直播请求，获取房间数据
     *
     * @param joinChannel true-RTC joinChannel, false-update data
     */
    private void getVideoRoom(final boolean joinChannel, String teamName, String teamId) {
        mView.hideErrorMsgLayout();
        // joinChannel true is the startup path: a preparing message is shown and success leads to
        // startLive. false is a plain refresh that only redraws the stage and data views.
        if (joinChannel) {
            mView.showErrorMsgLayout("准备中，请稍后.");
        }
        String receiver = currentMember.id;
        Call<VideoRoom> videoRoomCall = MiApi.getInstance().getVideoRoom(receiver, teamName, teamId);
        videoRoomCall.enqueue(new Callback<VideoRoom>() {
            @Override
            public void onResponse(Call<VideoRoom> call, Response<VideoRoom> response) {
                if (!AppUtils.contextExist(context)) {
                    return;
                }
                if (response.isSuccessful()) {
                    VideoRoom body = response.body();
                    if (body != null) {
                        Logger.i(TAG, "getVideoRoom :: onResponse :: videoRoom = " + body.toJson(false));
                        mModel.setVideoRoomWithSame(body);
                        if (joinChannel) {
                            startLive();
                        } else {
                            boolean mePresenter = mModel.isMePresenter(currentMember.id);
                            mView.refreshStageVideoView(mModel.getVideoRoom(), agoraManager, mePresenter);
                            mView.refreshData(mModel.getVideoRoom(), agoraManager, mePresenter);
                        }
                    }
                } else {
                    // Startup failures replace the screen with the error layout and the server's
                    // text, because no room can be shown. Failures during a refresh only raise a
                    // toast.
                    if (joinChannel) {
                        String errMsg = MiApi.getErrorText(context, response);
                        String msg = "直播间初始化错误\n" + errMsg;
                        mView.showErrorMsgLayout(msg);
                    } else {
                        MiApi.makeText(context, response);
                    }
                }
            }

            @Override
            public void onFailure(Call<VideoRoom> call, Throwable t) {
                if (!AppUtils.contextExist(context)) {
                    return;
                }
                if (joinChannel) {
                    String errMsg = t.getMessage();
                    String msg = "直播间初始化异常\n" + errMsg;
                    // The hint to check the network is added only when the device reports no
                    // connection.
                    if (!MiscUtils.checkNet(context)) {
                        msg += "\n请检查您的网络";
                    }
                    mView.showErrorMsgLayout(msg);
                } else {
                    MiApi.makeExceptionText(context, "请求失败", t);
                }
            }
        });
    }

    /**
     * 发起视频直播请求，获取单个房间信息
     *
     * @param roomId      视频房间号
     * @param joinChannel true-RTC joinChannel, false-update data
     */
    private void getVideoRoomInfo(String roomId, final boolean joinChannel) {
        // An empty roomId does nothing at all: no request is sent, and any message already on
        // screen stays.
        if (!TextUtils.isEmpty(roomId)) {
            mView.hideErrorMsgLayout();
            if (joinChannel) {
                mView.showErrorMsgLayout("准备中，请稍后.");
            }
            String receiver = currentMember.id;
            // The third argument is 0 for a startup fetch and 1 for a refresh.
            Call<VideoRoom> videoRoomCall = MiApi.getInstance().getVideoRoomInfo(roomId, receiver, (joinChannel ? 0 : 1));
            videoRoomCall.enqueue(new Callback<VideoRoom>() {
                @Override
                public void onResponse(Call<VideoRoom> call, Response<VideoRoom> response) {
                    if (!AppUtils.contextExist(context)) {
                        return;
                    }
                    // Unlike getVideoRoom, this clears the preparing message as soon as any reply
                    // arrives; startLive and enterChatRoomEx then show their own progress text.
                    mView.hideErrorMsgLayout();
                    if (response.isSuccessful()) {
                        VideoRoom body = response.body();
                        if (body != null) {
                            Logger.i(TAG, "getVideoRoomInfo :: onResponse :: videoRoom = " + body.toJson(false));
                            mModel.setVideoRoomWithSame(body);
                            if (joinChannel) {
                                startLive();
                            } else {
                                boolean mePresenter = mModel.isMePresenter(currentMember.id);
                                mView.refreshStageVideoView(mModel.getVideoRoom(), agoraManager, mePresenter);
                                mView.refreshData(mModel.getVideoRoom(), agoraManager, mePresenter);
                            }
                        }
                    } else {
                        if (joinChannel) {
                            String errMsg = MiApi.getErrorText(context, response);
                            String msg = "直播间初始化错误\n" + errMsg;
                            mView.showErrorMsgLayout(msg);
                        } else {
                            MiApi.makeText(context, response);
                        }
                    }
                }

                @Override
                public void onFailure(Call<VideoRoom> call, Throwable t) {
                    if (!AppUtils.contextExist(context)) {
                        return;
                    }
                    Logger.i(TAG, "getVideoRoomInfo :: onFailure :: error message = " + t.getMessage());
                    mView.hideErrorMsgLayout();
                    if (joinChannel) {
                        String errMsg = t.getMessage();
                        String msg = "直播间初始化异常\n" + errMsg;
                        if (!MiscUtils.checkNet(context)) {
                            msg += "\n请检查您的网络";
                        }
                        mView.showErrorMsgLayout(msg);
                    } else {
                        MiApi.makeExceptionText(context, "请求失败", t);
                    }
                }
            });
        }
    }

    /**
     * 开始直播：进入聊天室并加入频道
     */
    public void startLive() {
        VideoRoom videoRoom = mModel.getVideoRoom();
        if (videoRoom == null) {
            // Without a snapshot no join is attempted, and the error layout shows the join-failed
            // text.
            mView.showErrorMsgLayout(context.getString(R.string.live_video_join_failed) + "暂无数据");

        } else {
            boolean mePresenter = mModel.isMePresenter(currentMember.id);
            // Guests also check whether they have joined the group chat, and they take the initial
            // live status from the room: LIVING when beLive() is true, REST otherwise.
            // onUserJoined later switches to LIVING when the presenter's uid joins.
            if (!mePresenter) {
                getAddChatStatus(videoRoom.room_id);
                mModel.setLiveStatus(videoRoom.beLive() ? AgoraManager.LiveStatus.LIVING : AgoraManager.LiveStatus.REST);
            }
            // The IM observer is switched off and then on, so each start, including restarts after
            // token renewal or a room switch, registers again from a cleared state.
            mView.registerImObserver(false);
            mView.registerImObserver(true);
            enterChatRoomEx(videoRoom);
        }
    }

    /**
     * 查询是否已加群
     */
    private void getAddChatStatus(final String videoRoomId) {
        String currentMemberId = currentMember.id;
        Call<ApiResult> call = MiApi.getInstance().isAddChat(videoRoomId, currentMemberId);
        call.enqueue(new Callback<ApiResult>() {
            @Override
            public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                if (!AppUtils.contextExist(context)) {
                    return;
                }
                if (response.isSuccessful()) {
                    ApiResult body = response.body();
                    if (body != null) {
                        mView.refreshAddChatStatus(videoRoomId, body.result);
                    }
                }
            }

            // A failure leaves the add-chat state as it was; nothing is retried or shown.
            @Override
            public void onFailure(Call<ApiResult> call, Throwable t) {
            }
        });
    }

    /**
     * 进入聊天室
     *
     * @param videoRoom VideoRoom
     */
    private void enterChatRoomEx(final VideoRoom videoRoom) {
        // Entering the chat room comes before the Agora join: only the success callback calls
        // joinVideoLiveRoom. A failed entry therefore leaves the user outside the video channel,
        // with an error shown.
        EnterChatRoomData data = new EnterChatRoomData(videoRoom.chat_room_id);
        mView.showErrorMsgLayout("准备中，请稍后..");
        Logger.writeLog(TAG, "joinVideoLiveRoom-开始加入聊天室：" + videoRoom.chat_room_id);
        NIMClient.getService(ChatRoomService.class).enterChatRoomEx(data, 1).setCallback(new RequestCallback<EnterChatRoomResultData>() {
            @Override
            public void onSuccess(EnterChatRoomResultData param) {
                Logger.writeLog(TAG, "joinVideoLiveRoom-用户加入聊天室成功，房间ID：" + videoRoom.chat_room_id);
                // The role follows the room: PRESENT for the presenter, MIC_SPEAKER for a guest
                // who appears in an active invite, and AUDIENCE for everyone else.
                if (mModel.isMePresenter(currentMember.id)) {
                    joinVideoLiveRoom(videoRoom, AgoraManager.AgoraRole.PRESENT);
                } else {
                    if (videoRoom.inVideoInvide(currentMember.id) != null) {
                        joinVideoLiveRoom(videoRoom, AgoraManager.AgoraRole.MIC_SPEAKER);
                    } else {
                        joinVideoLiveRoom(videoRoom, AgoraManager.AgoraRole.AUDIENCE);
                    }
                }

                // After the join request is sent, the screen closes if this chat room is recorded
                // as one the member was kicked out of.
                if (KickoutEvent.isMeKickedOut(context, videoRoom.chat_room_id)) {
                    Toast.makeText(context, "你已被管理员踢出房间", Toast.LENGTH_SHORT).show();
                    mView.finishActivity();
                }
            }

            @Override
            public void onFailed(int code) {
                Logger.writeLog(TAG, "joinVideoLiveRoom-用户加入聊天室失败，错误码：" + code);
                // The NIM error code is turned into readable text and also passed to the view on
                // its own.
                mView.showErrorMsgLayout(context.getString(R.string.live_video_join_failed)
                        + NimLiveUtils.getErrorMessage(code), code);
            }

            @Override
            public void onException(Throwable exception) {
                Logger.writeLog(TAG, "joinVideoLiveRoom-用户加入聊天室错误，exception message：" + exception.getMessage());
                mView.showErrorMsgLayout(String.format(context.getString(R.string.live_video_join_exception), exception.getMessage() + ""));
            }
        });

        // Entering the chat room is asynchronous, so this log marks only that the request was
        // sent, not that entry finished.
        Logger.writeLog(TAG, "joinVideoLiveRoom-结束加入聊天室：" + videoRoom.chat_room_id);
    }

    /**
     * joinChannel
     *
     * @param clientRole AgoraRole
     */
    private void joinVideoLiveRoom(VideoRoom videoRoom, AgoraManager.AgoraRole clientRole) {
        // Returns silently when the room or the Agora manager is missing, so no preparing text or
        // card dialog appears.
        if (videoRoom == null || agoraManager == null) {
            return;
        }
        mView.showErrorMsgLayout("准备中，请稍后...");
        if (clientRole != null) {
            // The token, push URL and channel id all come from the room snapshot. An expired token
            // is later reported through onRequestToken, which restarts the whole flow.
            agoraManager.joinChannel(videoRoom.access_token, videoRoom.push_url,
                    videoRoom.channel_id, clientRole);

            // Video pre-processing and the face-effect items are set up on every join. stopLive
            // destroys the items again, so joins and stops must stay paired.
            VideoPreProcessing videoPreProcessing = new VideoPreProcessing();
            videoPreProcessing.enablePreProcessing(true);
            FUManager.getInstance(context).loadItems();
        }
        // The data view is refreshed at once, before any Agora callback arrives, and the
        // experience-card dialog is shown for the current side.
        boolean mePresenter = mModel.isMePresenter(currentMember.id);
        mView.refreshData(videoRoom, agoraManager, mePresenter);

        // 显示体验卡弹框
        videoLiveRequestModule.showExperienceCardDialog(mePresenter);
    }

    /**
     * 收费：优先消耗体验卡，否则消耗玫瑰花
     */
    private void collectFees(final int uid) {
        final VideoRoom model = mModel.getVideoRoom();
        if (model == null) {
            return;
        }
        // The uid is encrypted again into a member id to find that member's male invite in the
        // room.
        String targetId = AESUtil.encrypt(uid + "", AESUtil.KeyIv.MEMBER);
        VideoInvite videoInvite = model.getInviteMale(targetId);
        boolean mePresenter = mModel.isMePresenter(currentMember.id);
        // Only a non-presenter male member (sex 0) who owns the found invite is charged. Every
        // other case returns here with no request.
        if (mePresenter || videoInvite == null
                || !currentMember.id.equals(videoInvite.member.member_id)
                || currentMember.sex != 0) {
            return;
        }

        // A card is used only for paid invites. Free invites, and invites without a card, take the
        // rose branch with isFreePay passed on; for example, pay_fee FREE with a card still goes
        // to roses with isFreePay true.
        final boolean isFreePay = videoInvite.pay_fee == VideoInvite.PayFee.FREE;
        final VideoInvite finalVideoInvite = videoInvite;
        if (videoInvite.card != null && !isFreePay) {
            // 消耗体验卡
            mView.initAddTimeUsingRoses(model, 0);
            // A NORMAL card is first consumed on the server, and the timer runs its full duration
            // only after that succeeds. A USED card resumes from remaining_time, which
            // useCardEndAndHangUp keeps current. Any other status starts no timer.
            if (videoInvite.card.status == ExperienceCards.Status.NORMAL) {
                // 可用
                Call<ExperienceCards> cardsCall = MiApi.getInstance().consumeExperienceCards(model.room_id, currentMember.id, videoInvite.card.id);
                cardsCall.enqueue(new Callback<ExperienceCards>() {
                    @Override
                    public void onResponse(Call<ExperienceCards> call, Response<ExperienceCards> response) {
                        if (response.isSuccessful()) {
                            Logger.writeLog(TAG, "消耗体验卡成功-collectFees :: status = " + response.body().status);
                            // 开始消耗体验卡
                            mView.startCardTimer(finalVideoInvite.card.duration);
                        } else {
                            // A failed card request is only logged: no timer starts and no rose
                            // charge is tried.
                            Logger.writeLog(TAG, "消耗体验卡失败-collectFees :: error = " + MiApi.getErrorText(context, response));
                        }
                    }

                    @Override
                    public void onFailure(Call<ExperienceCards> call, Throwable t) {
                        Logger.writeLog(TAG, "消耗体验卡失败-collectFees-collectFees :: message = " + t.getMessage());
                    }
                });

            } else if (videoInvite.card.status == ExperienceCards.Status.USED) {
                // 继续消耗
                mView.startCardTimer(videoInvite.card.remaining_time);
            }

        } else {
            // 消耗玫瑰花
            videoLiveRequestModule.consumeRoseNotice(mePresenter, model, isFreePay);
        }
    }

    /**
     * 停止直播并销毁资源
     */
    public void stopLive() {
        // The view is reset and the pay timer stopped first. Leaving the Agora channel then fires
        // onLeaveChannel, which hides the network indicator.
        mView.stopLiveAndResetView();
        videoLiveRequestModule.stopTimer();
        if (agoraManager != null) {
            Logger.writeLog(TAG, "stopLive :: leaveChannel :: " + this);
            agoraManager.leaveChannel();
        }

        // 销毁美颜相关资源
        FUManager.getInstance(context).destroyItems();
        // The chat room is exited only when a snapshot exists, and its chat_room_id decides which
        // room to leave. So stopLive must run before the snapshot is replaced, as
        // acceptOrRejectInvite does.
        if (mModel.getVideoRoom() != null) {
            NIMClient.getService(ChatRoomService.class).exitChatRoom(mModel.getVideoRoom().chat_room_id);
        }
    }

    /**
     * 停止支付倒计时
     */
    public void stopPayTimer() {
        // This null-checked stop is for callers that may run before the request module is set;
        // stopLive stops the same timer without the check.
        if (videoLiveRequestModule != null) {
            videoLiveRequestModule.stopTimer();
        }
    }

    /**
     * 收到新消息
     *
     * @param intent Intent
     */
    public void onNewIntent(Intent intent) {
        // Only video_invite intents whose invite message belongs to the room currently loaded open
        // the invite dialog. Other actions, and invites for other rooms, are ignored.
        String action = intent.getAction();
        // getSerializableExtra returns null when the extra is absent, and the condition below
        // handles that.
        VideoRoomMsg videoRoomMsg = (VideoRoomMsg) intent.getSerializableExtra("videoRoomMsg");
        if ("video_invite".equals(action)
                && videoRoomMsg != null
                && videoRoomMsg.videoInviteMsg != null
                && videoRoomMsg.isSameRoom(mModel.getVideoRoom())) {
            showRoomInviteCallDialog(videoRoomMsg);
        }
    }

    /**
     * 接收其他的视频连线
     */
    private void showRoomInviteCallDialog(VideoRoomMsg videoRoomMsg) {
        // 已经处于连线弹框界面不在接收别的人的连线
        if (customDialog == null || !customDialog.isShowing()) {
            // The invite id is looked up for the current member. An empty id means the message
            // holds no invite for them, so no dialog is built.
            final String videoInviteId = videoRoomMsg.videoInviteMsg.getVideoInviteId(currentMember.id);
            if (TextUtils.isEmpty(videoInviteId)) {
                return;
            }
            // Reject only records a stat and sends no reply to the server; accept calls
            // acceptOrRejectInvite and records its own stat.
            customDialog = new CustomDialog(context, null, CustomDialog.DialogType.CONFIRM_NO_TITLE,
                    new CustomDialog.CustomDialogCallback() {
                        @Override
                        public void onNegativeBtnClick(CustomDialog dialog) {
                            StatUtil.count(context, "click_reject_video_invite", "page_live_video_room");
                        }

                        @Override
                        public void onPositiveBtnClick(CustomDialog dialog) {
                            acceptOrRejectInvite(videoInviteId);
                            StatUtil.count(context, "click_accept_video_invite", "page_live_video_room");
                        }
                    });
            // The dialog cannot be cancelled, so the user must pick one of the two buttons.
            customDialog.setCancelable(false);
            LiveMember liveMember = videoRoomMsg.videoRoom.member;
            // The inviter is named by nickname, falling back to one of two labels chosen by
            // whether the inviter's sex is 0.
            String desc = context.getString(R.string.live_video_invite_dialog_desc, (!TextUtils.isEmpty(liveMember.nickname) ? liveMember.nickname : liveMember.sex == 0 ? "月老" : "红娘"));
            customDialog.textContent.setText(desc);
            customDialog.btnNegative.setText(R.string.live_video_invite_dialog_negative);
            customDialog.btnPositive.setText(R.string.live_video_invite_dialog_positive);

            // Male members (sex 0) see pricing text instead: free invites get the free wording,
            // and paid ones show the rose price from the saved configuration, noting that cards
            // are used first. If no configuration is stored, the generic text stays.
            if (currentMember.sex == 0) {
                Configuration config = PrefUtils.getConfig(context);
                if (videoRoomMsg.videoInviteMsg.is_free_invite) {
                    String text = context.getString(R.string.live_video_dialog_consume_free_roses, (!TextUtils.isEmpty(liveMember.nickname) ? liveMember.nickname : liveMember.sex == 0 ? "月老" : "红娘"));
                    customDialog.textContent.setText(text);
                } else {
                    if (config != null) {
                        String spendRoses = String.format(context.getString(R.string.live_video_dialog_consume_roses),
                                (!TextUtils.isEmpty(liveMember.nickname) ? liveMember.nickname : liveMember.sex == 0 ? "月老" : "红娘"),
                                config.getVideoNeedRose() + "", "（优先使用体验卡）");
                        Spanned text = Html.fromHtml(spendRoses);
                        customDialog.textContent.setText(text);
                    }
                }
            }
        }
    }

    /**
     * 确定直播请求
     */
    private void acceptOrRejectInvite(String inviteId) {
        // The value 1 is sent with every call, since this method is reached only from the accept
        // button.
        Call<VideoRoom> videoRoomCall = MiApi.getInstance().acceptOrRejectInvite(currentMember.id, inviteId, 1);
        videoRoomCall.enqueue(new Callback<VideoRoom>() {
            @Override
            public void onResponse(Call<VideoRoom> call, Response<VideoRoom> response) {
                if (response.isSuccessful()) {
                    VideoRoom respondVideoRoom = response.body();
                    if (respondVideoRoom != null) {
                        // no_rose_accept sends the member to buy roses. success either switches
                        // rooms or promotes the member in place. Any other status means the slot
                        // was taken by someone else.
                        if (respondVideoRoom.invited_info != null && "no_rose_accept".equals(respondVideoRoom.invited_info.status)) {
                            // 玫瑰花不足
                            CommonUtils.gotoBuyRose(context, "click_buy_rose%page_live_video_room");
                        } else if (respondVideoRoom.invited_info != null && "success".equals(respondVideoRoom.invited_info.status)) {
                            // 成功
                            if (mModel.getVideoRoom() == null || !respondVideoRoom.room_id.equals(mModel.getVideoRoom().room_id)) {
                                // 不是同一个房间直播
                                Logger.writeLog(TAG, "acceptOrRejectInvite :: stopLive :: " + context);
                                // For a different room, the old room is stopped first so its chat
                                // room and channel are left using the old snapshot. The new room
                                // is then stored and joined through startLive.
                                stopLive();
                                mModel.setVideoRoom(respondVideoRoom);
                                startLive();

                            } else {
                                // 是同一个房间直播
                                mModel.setVideoRoom(respondVideoRoom);
                                // For the same room, the member is already in the channel as
                                // audience, so only the role changes. onClientRoleChanged then
                                // reports the connection, starts the timer and charges free
                                // invites.
                                agoraManager.changeRole(AgoraManager.AgoraRole.MIC_SPEAKER);
                            }
                        } else {
                            // 手慢了，别人先你一步
                            Toast.makeText(context, currentMember.sex == 0 ? "手慢了，机会被别人抢走了" : "手慢了，别人先你一步", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Logger.i(TAG, "acceptOrRejectInvite :: return video room is null");
                    }
                } else {
                    MiApi.makeText(context, response);
                }
            }

            @Override
            public void onFailure(Call<VideoRoom> call, Throwable t) {
                Logger.i(TAG, "apiPostInviteResult :: onFailure :: t = " + t.getMessage());
                MiApi.makeExceptionText(context, "请求失败", t);
            }
        });
    }

    /**
     * 弹出退出房间前确认框
     */
    public void showExitDialog() {
        // 已经处于退出弹框界面
        if (exitDialog == null || !exitDialog.isShowing()) {
            // The confirm button always calls the exit API and closes the screen. A male guest who
            // appears in an active invite first sends a type 2 hang-up for himself; female guests
            // and everyone else just close.
            exitDialog = new CustomDialog(context, null, CustomDialog.DialogType.CONFIRM_NO_TITLE,
                    new CustomDialog.CustomDialogCallback() {
                        @Override
                        public void onNegativeBtnClick(CustomDialog dialog) {
                        }

                        @Override
                        public void onPositiveBtnClick(CustomDialog dialog) {
                            VideoRoom videoRoom = mModel.getVideoRoom();
                            videoLiveRequestModule.apiExitVideoRoom(videoRoom, null);
                            StatUtil.count(context, "click_exit_video_room", "page_live_video_room");
                            // 非主播且在通话中时退出
                            if (videoRoom != null && mModel.isMePresenter(currentMember.id) == false
                                    && videoRoom.inVideoInvide(currentMember.id) != null) {

                                // 男用户退出时通知挂断
                                if (currentMember.sex == 0) {
                                    hangUpLiveVideo(videoRoom, currentMember.id, 2, false);
                                    mView.finishActivity();
                                } else {
                                    mView.finishActivity();
                                }
                            } else {
                                mView.finishActivity();
                            }
                        }
                    });
            // If the screen no longer exists, the dialog text is not set and finishActivity is
            // called instead.
            if (AppUtils.contextExist(context)) {
                exitDialog.textContent.setText(getExitText());
                exitDialog.btnNegative.setText(R.string.live_video_exit_dialog_positive);
                exitDialog.btnPositive.setText(R.string.live_video_exit_dialog_negative);
            } else {
                mView.finishActivity();
            }
        }
    }

    private String getExitText() {
        // The presenter, a queued guest (named with inQueueOtherName) and everyone else each get a
        // different exit message.
        if (mModel.isMePresenter(currentMember.id)) {
            return context.getString(R.string.live_video_exit_dialog_content);
        } else if (mModel.getVideoRoom() != null && mModel.getVideoRoom().isInQueue(context)) {
            return context.getString(R.string.live_video_InQueue_exit_dialog_content, mModel.getVideoRoom().inQueueOtherName);
        } else {
            return context.getString(R.string.live_video_exit_dialog_content2);
        }
    }

    /**
     * Returns the shared model so other parts of the screen read the same snapshot and flags.
     */
    public LiveVideoModelImpl getModel() {
        return mModel;
    }

    public AgoraManager getAgoraManager() {
        return agoraManager;
    }

    /**
     * 【牌位操作】
     * 开麦 或 关麦
     *
     * @param liveMember 需要开麦或关麦的嘉宾
     */
    public void openOrOffMic(final LiveMember liveMember) {
        // A null member is ignored, with no request and no loading overlay.
        if (liveMember != null) {
            videoLiveRequestModule.apiOpenOrOffMic(mModel.getVideoRoom(), liveMember.member_id, new ApiRequestCallBack<VideoRoom>() {
                @Override
                public void onStart() {
                    mView.setLoadingVisibility(View.VISIBLE);
                }

                @Override
                public void onEnd() {
                    mView.setLoadingVisibility(View.GONE);
                }

                @Override
                public void onSuccess(VideoRoom videoRoom) {
                    mModel.setVideoRoomWithSame(videoRoom);
                    mView.refreshStageVideoView(videoRoom, agoraManager, mModel.isMePresenter(currentMember.id));
                    // 麦位：2-主播，0-男嘉宾，1-女嘉宾
                    int position;
                    // Example: toggling the presenter's own mic gives 2 because the ids match; a
                    // male guest (sex 0) gives 0; any other member gives 1.
                    if (videoRoom.member != null && videoRoom.member.member_id.equals(liveMember.member_id)) {
                        position = 2;
                    } else if (liveMember.sex == 0) {
                        position = 0;
                    } else {
                        position = 1;
                    }
                    mView.refreshMic(videoRoom, liveMember.member_id, position);
                }

                @Override
                public void onError(String msg) {

                }
            });
        }
    }

    /**
     * 【牌位操作】
     * 下麦
     *
     * @param targetId 主播或嘉宾的Id
     */
    public void hangUpVideo(final String targetId) {
        boolean isMePresenter = mModel.isMePresenter(currentMember.id);
        // The type follows the hangUpLiveVideo convention: 1 when the presenter removes someone, 2
        // when a guest hangs up.
        videoLiveRequestModule.apiHangUpVideo(mModel.getVideoRoom(), targetId, isMePresenter ? 1 : 2, new ApiRequestCallBack<VideoRoom>() {
            @Override
            public void onStart() {
                mView.setLoadingVisibility(View.VISIBLE);
            }

            @Override
            public void onEnd() {
                mView.setLoadingVisibility(View.GONE);
            }

            @Override
            public void onSuccess(VideoRoom videoRoom) {
                // The returned room replaces the snapshot, and both the stage and the data views
                // are redrawn for the current side.
                mModel.setVideoRoomWithSame(videoRoom);
                boolean mePresenter = mModel.isMePresenter(currentMember.id);
                mView.refreshStageVideoView(videoRoom, agoraManager, mePresenter);
                mView.refreshData(videoRoom, agoraManager, mePresenter);
            }

            @Override
            public void onError(String msg) {

            }
        });
    }
}
