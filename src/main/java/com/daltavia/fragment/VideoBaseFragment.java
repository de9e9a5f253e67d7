/*
 * Acts as the screen side of TeamLiveVideoManager. onCreateView binds the views and builds the
 * manager, but no room is fetched until the host reports camera and microphone permission through
 * setPermissionResult. After that the manager drives the screen by calling the ILiveVideoUI
 * methods, while click handlers read the current room and the presenter check from
 * manager.getModel() on every call instead of keeping a copy. Only the launch room, the
 * single-rose gift and a one-shot intent flag are held here, and each seat view's tag records
 * which member's video it is showing. Subclasses make a team room by overriding teamName, teamId
 * and withChatView.
 */
package com.daltavia.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.daltavia.interfaces.ApiRequestCallBack;
import com.daltavia.interfaces.LiveVideoActivtyInterface;
import com.daltavia.interfaces.LiveVideoClickListener;
import com.daltavia.interfaces.OnVideoViewClickListener;
import com.daltavia.interfaces.TimerCallBack;
import com.daltavia.interfaces.VideoChatViewClickListener;
import com.daltavia.interfaces.VideoBaseFragmentInterface;
import com.daltavia.model.events.KickoutEvent;
import com.daltavia.model.live.Gift;
import com.daltavia.model.live.LiveMember;
import com.daltavia.model.live.VideoRoom;
import com.daltavia.presenter.TeamLiveVideoManager;
import com.daltavia.utils.AESUtil;
import com.daltavia.utils.AgoraManager;
import com.daltavia.utils.AppUtils;
import com.daltavia.view.GiftSendAndEffectView;
import com.daltavia.view.ILiveVideoUI;
import com.daltavia.view.LiveVideoChatView;
import com.daltavia.view.LiveVideoTimerView;
import com.daltavia.view.PromptSendGiftButton;
import com.daltavia.view.SelfChooseButton;
import com.daltavia.view.SelfChooseDialog;
import com.daltavia.view.TextLoadingView;
import com.daltavia.view.VideoAudienceView;
import com.daltavia.view.VideoLiveCountDownView;
import com.elvavik.common.CommonDefine;
import com.elvavik.common.CommonUtils;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.response.GiftResponse;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.view.CustomDialog;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;

import me.daltavia.R;
import me.daltavia.databinding.FragmentLiveVideoBinding;

/**
 * 视频直播间: 主持人座位和男、女嘉宾两个座位. 进房间 (房间信息、聊天室、声网频道)、声网事件、
 * 台上的开关麦和下麦、收费、退出房间都由 TeamLiveVideoManager 处理, 这里按它的回调刷新画面.
 * 底部是申请上台、价格提示和连线计时, 座位上的送礼打开礼物面板, 主持人可提示男嘉宾送礼、让女嘉宾选男嘉宾.
 */
public class VideoBaseFragment extends Fragment implements VideoBaseFragmentInterface, ILiveVideoUI, LiveVideoClickListener, VideoChatViewClickListener {
    protected final String TAG = VideoBaseFragment.class.getSimpleName();
    /**
     * Binding for the whole layout; every seat, bottom bar, loading overlay and the gift panel is
     * reached through it.
     */
    public FragmentLiveVideoBinding self;
    /**
     * Built in onCreateView; room() and mePresenter() read through it, so both depend on
     * onCreateView having run first.
     */
    protected TeamLiveVideoManager manager;
    protected Context context;
    /**
     * Its id is compared with member ids to decide mic rights, which seat shows the local picture,
     * and whether the user is the seated female guest.
     */
    protected CurrentMember currentMember;
    /**
     * 大厅点开的房间; 为 null 时按团队开房间
     */
    private VideoRoom startRoom;
    /**
     * Set by initSingleRoseBtn; while it is null the audience rose button stays hidden and
     * onClickSendSingleRose does nothing.
     */
    private Gift singleRose;
    /**
     * 从邀请来电进来的房间, 进去后把进来时的邀请交给 manager, 只交一次
     */
    private boolean startIntentHandled;
    /**
     * 底部: 观众的申请上台和价格提示, 台上嘉宾的连线计时和下麦
     */
    private LiveVideoTimerView timerView;
    /**
     * 团队房间底部: 价格提示、申请上台、送玫瑰和礼物
     */
    private LiveVideoChatView chatView;
    /**
     * 主持人提示男嘉宾送礼; 女选男 (主持人让台上的女嘉宾选, 女嘉宾自己选)
     */
    private PromptSendGiftButton promptSendGiftBtn;
    private SelfChooseButton selfChooseBtn;

    /**
     * Kept in a field so that registerImObserver can add and later remove the same instance; on a
     * kick it records the room id through KickoutEvent before closing the activity.
     */
    private final Observer<ChatRoomKickOutEvent> kickOutObserver = new Observer<ChatRoomKickOutEvent>() {
        @Override
        public void onEvent(ChatRoomKickOutEvent event) {
            KickoutEvent.record(context, event.getRoomId());
            Toast.makeText(context, "你已被管理员踢出房间", Toast.LENGTH_SHORT).show();
            finishActivity();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The activity serves as both the context and the source of the launch intent; startRoom
        // is read before initView so that the first title can use its name.
        context = getActivity();
        currentMember = CurrentMember.mine(context);
        startRoom = (VideoRoom) getActivity().getIntent().getSerializableExtra(CommonDefine.INTENT_KEY_VIDEO_ROOM);
        self = FragmentLiveVideoBinding.inflate(inflater, container, false);
        timerView = self.getRoot().findViewById(R.id.liveVideoTimerView);
        chatView = self.getRoot().findViewById(R.id.liveVideoChatView);
        chatView.setVisibility(withChatView() ? View.VISIBLE : View.GONE);
        promptSendGiftBtn = self.getRoot().findViewById(R.id.promptSendGiftBtn);
        selfChooseBtn = self.getRoot().findViewById(R.id.selfChooseBtn);
        // The manager receives this fragment as its UI, so its callbacks land in the ILiveVideoUI
        // methods below; it is built before initView so every listener set there can reach it.
        manager = new TeamLiveVideoManager(this, context);
        initView();
        return self.getRoot();
    }

    /**
     * 团队房间的团队名和 id; 普通房间没有
     */
    protected String teamName() {
        return null;
    }

    protected String teamId() {
        return null;
    }

    /**
     * 团队房间用底部聊天栏申请上台和送礼; 普通房间用计时栏申请上台
     */
    protected boolean withChatView() {
        return false;
    }

    private void initView() {
        // Uses the launch room's name when it is non-empty and teamName() otherwise; refreshData
        // later overwrites the title with the fetched room's name when that name is non-empty.
        self.presenterView.binding.title.setText(startRoom != null && !TextUtils.isEmpty(startRoom.name) ? startRoom.name : teamName());
        self.presenterView.binding.backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        self.presenterView.binding.micImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter seat's mic acts on room().member; before a room is loaded clickMic
                // receives null and does nothing.
                clickMic(room() != null ? room().member : null);
            }
        });
        self.presenterView.binding.matchmakerInfo.addChatBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (room() != null && room().member != null) {
                    // Needs a loaded room with a presenter; the request goes out for the
                    // presenter's member id.
                    manager.apiPostFreeChat(room().member.member_id);
                }
            }
        });
        self.presenterView.binding.singleRoseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickSendSingleRose();
            }
        });
        // Position 0 is the male seat and 1 the female seat; guest() and the manager calls use the
        // same numbering.
        initGuestSeat(self.maleView, 0);
        initGuestSeat(self.femaleView, 1);
        self.maleView.binding.middleText.setText("等待男嘉宾");
        self.femaleView.binding.middleText.setText("等待女嘉宾");
        promptSendGiftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes whatever room() holds at click time; loadingCallBack shows the spinner
                // only while the request runs.
                promptSendGiftBtn.promptSendGift(room(), loadingCallBack);
            }
        });
        selfChooseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoRoom room = room();
                // Choosing needs a seated female guest. The presenter asks her through her invite
                // id, while anyone else who sees the button (only she, per refreshData) opens the
                // dialog to choose for herself.
                if (room == null || room.invite_female == null) {
                    return;
                }
                if (mePresenter()) {
                    selfChooseBtn.letFemaleChoose(room.invite_female.video_invite_id, loadingCallBack);
                } else {
                    new SelfChooseDialog(context, room).show();
                }
            }
        });
        timerView.binding.hangUpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The timer bar's hang-up always takes the current user's own video down, whoever
                // sits on which seat.
                manager.hangUpVideo(currentMember.id);
            }
        });
        self.bottomView.binding.maleInfoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before a room loads, null goes to editGuestInfo, which then does nothing.
                editGuestInfo(room() != null ? room().getMale() : null, 0);
            }
        });
        self.bottomView.binding.femaleInfoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editGuestInfo(room() != null ? room().getFemale() : null, 1);
            }
        });
    }

    /**
     * 嘉宾座位: 点麦克风开关麦, 主持人点挂断让嘉宾下麦; position 0 男嘉宾, 1 女嘉宾
     */
    private void initGuestSeat(VideoAudienceView seat, final int position) {
        seat.binding.micImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickMic(guest(position));
            }
        });
        seat.binding.hangUpVideoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveMember guest = guest(position);
                if (guest != null) {
                    manager.hangUpVideo(guest.member_id);
                }
            }
        });
    }

    /**
     * Resolved at click time, so a seat's buttons act on whoever sits there now. For example,
     * position 1 returns room.getFemale(), and the result is null while no room is loaded.
     */
    private LiveMember guest(int position) {
        VideoRoom room = room();
        return room == null ? null : position == 0 ? room.getMale() : room.getFemale();
    }

    /**
     * 主持人可以开关任何人的麦, 嘉宾只能开关自己的
     */
    private void clickMic(LiveMember liveMember) {
        // Example: a male guest tapping the female seat's mic passes a member whose id is not his
        // own, and because he is not the presenter no request is sent.
        if (liveMember != null && (mePresenter() || liveMember.member_id.equals(currentMember.id))) {
            manager.openOrOffMic(liveMember);
        }
    }

    private void editGuestInfo(LiveMember guest, int position) {
        // Only the presenter edits, and only for an occupied seat; position goes on as 0 for male
        // and 1 for female.
        if (guest != null && mePresenter()) {
            manager.showEditGuestInfoDialog(guest.member_id, position);
        }
    }

    private VideoRoom room() {
        // Callers here treat null as no room loaded yet.
        return manager.getModel().getVideoRoom();
    }

    private boolean mePresenter() {
        return manager.getModel().isMePresenter(currentMember.id);
    }

    // ---- VideoBaseFragmentInterface ----

    /**
     * 有相机和麦克风权限才进房间; 没有时提示后退出
     */
    @Override
    public void setPermissionResult(boolean isSuccess) {
        if (isSuccess) {
            // startRoom, the true flag and the team name and id all go to fetchRoomInfo; for a
            // plain room both team values are null.
            manager.fetchRoomInfo(startRoom, true, teamName(), teamId());
        } else {
            // AppUtils receives a click listener that closes the activity, so the screen is not
            // left open without permission.
            AppUtils.setVideoPermission(context, new OnVideoViewClickListener() {
                @Override
                public void onClick(View view) {
                    finishActivity();
                }
            });
        }
    }

    @Override
    public void stopLive() {
        // Both stopping and the activity finishing end in the same manager.stopLive call.
        manager.stopLive();
    }

    @Override
    public void activityFinished() {
        manager.stopLive();
    }

    @Override
    public void onBackPressed() {
        manager.showExitDialog();
    }

    @Override
    public void onNewIntent(Intent intent) {
        manager.onNewIntent(intent);
    }

    /**
     * 退出确认框由 LiveVideoManager 自己持有, 这里拿不到
     */
    @Override
    public CustomDialog getExitDialog() {
        return null;
    }

    @Override
    public VideoRoom getVideoRoom() {
        // Prefers the loaded room and falls back to the launch room, which is null for a team room
        // opened by name.
        return room() != null ? room() : startRoom;
    }

    // ---- ILiveVideoUI ----

    @Override
    public void setLoadingVisibility(int visibility) {
        self.loading.setVisibility(visibility);
    }

    @Override
    public void setSnackBarText(String msg) {
        // Messages meant for a snackbar are shown as short toasts.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setTextLoadingVisibility(VideoRoom videoRoom, String targetId, int visibility) {
        // Nothing changes when the member sits on no seat.
        TextLoadingView textLoadingView = seatLoading(videoRoom, targetId);
        if (textLoadingView != null) {
            textLoadingView.setVisibility(visibility);
        }
    }

    /**
     * 这位会员所在座位的"连接中"
     */
    private TextLoadingView seatLoading(VideoRoom videoRoom, String memberId) {
        // Checks the presenter, then the male guest, then the female guest, so the first matching
        // seat wins. Example: an id equal only to getFemale().member_id returns the female seat's
        // view, and an unknown id returns null.
        if (videoRoom == null || memberId == null) {
            return null;
        }
        if (videoRoom.member != null && memberId.equals(videoRoom.member.member_id)) {
            return self.presenterView.binding.textLoadingView;
        }
        if (videoRoom.getMale() != null && memberId.equals(videoRoom.getMale().member_id)) {
            return self.maleView.binding.textLoadingView;
        }
        if (videoRoom.getFemale() != null && memberId.equals(videoRoom.getFemale().member_id)) {
            return self.femaleView.binding.textLoadingView;
        }
        return null;
    }

    @Override
    public void setNetworkQuality(int uplinkQuality, int downlinkQuality) {
        self.presenterView.binding.txtNetwork.setNetworkQuality(uplinkQuality, downlinkQuality);
    }

    @Override
    public void setNetworkStatusVisibility(int visibility) {
        self.presenterView.binding.txtNetwork.setVisibility(visibility);
    }

    /**
     * 主持人看到台上谁的声音卡顿
     */
    @Override
    public void setAudioQuality(String nickname, int audioQuality, short networkTxQuality, short networkRxQuality) {
        // Levels 3 and above count as stuttering; lower levels or an empty nickname leave the
        // existing state text as it is.
        if (!TextUtils.isEmpty(nickname) && audioQuality >= 3) {
            self.presenterView.binding.textState.setText(nickname + " 的声音卡顿");
        }
    }

    /**
     * 连线中底部计时; 下麦时停止计时和付费
     */
    @Override
    public void setLiveTimer(boolean isVideoConnected) {
        if (isVideoConnected) {
            timerView.startTimer();
        } else {
            // Stopping also stops the manager's pay timer so that billing ends with the on-stage
            // timer; starting does not start billing here.
            timerView.stopTimer();
            manager.stopPayTimer();
        }
    }

    @Override
    public void refreshOnlineState(VideoRoom videoRoom) {
        // Redraws every seat through refreshData with the manager's current Agora manager.
        refreshData(videoRoom, manager.getAgoraManager(), mePresenter());
    }

    @Override
    public void hideErrorMsgLayout() {
        self.loadLayout.setVisibility(View.GONE);
    }

    /**
     * 准备中的提示带转圈, 错误提示不带
     */
    @Override
    public void showErrorMsgLayout(String msg) {
        self.loadLayout.setVisibility(View.VISIBLE);
        self.loadText.setText(msg);
        // Example: a message beginning with 准备中 keeps the spinner, while any other message or null
        // hides it.
        self.progressBar.setVisibility(msg != null && msg.startsWith("准备中") ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showErrorMsgLayout(String msg, int systemMessages) {
        // The systemMessages value is not shown; the text goes through the one-argument version.
        showErrorMsgLayout(msg);
    }

    /**
     * operateType: 2 主持人, 0 男嘉宾, 1 女嘉宾
     */
    @Override
    public void refreshMic(VideoRoom videoRoom, String toMemberID, int operateType) {
        // Any value other than 2 or 0 goes to the female seat.
        if (operateType == 2) {
            self.presenterView.refreshMic(videoRoom, toMemberID);
        } else if (operateType == 0) {
            self.maleView.refreshMic(videoRoom, toMemberID);
        } else {
            self.femaleView.refreshMic(videoRoom, toMemberID);
        }
    }

    @Override
    public void finishActivity() {
        // When the activity does not implement the interface, or getActivity() is null after
        // detaching, nothing happens.
        if (getActivity() instanceof LiveVideoActivtyInterface) {
            ((LiveVideoActivtyInterface) getActivity()).finishActivity();
        }
    }

    /**
     * result 为 "true" 时已加过主持人, 不再显示加聊按钮
     */
    @Override
    public void refreshAddChatStatus(String roomID, String result) {
        // Results for another room are ignored, and the presenter's own button is never changed;
        // roomID must be non-null because equals is called on it.
        if (room() != null && roomID.equals(room().room_id) && !mePresenter()) {
            self.presenterView.binding.matchmakerInfo.addChatBtn.setVisibility("true".equals(result) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void stopLiveAndResetView() {
        // Ends the on-stage and pay timers, unregisters the kick observer, empties all three seats
        // so the next refreshStageVideoView sets them up again, and hides both guest countdowns.
        setLiveTimer(false);
        registerImObserver(false);
        clearSeat(self.presenterView, self.presenterView.binding.videoLayout, self.presenterView.binding.textLoadingView);
        clearSeat(self.maleView, self.maleView.binding.videoLayout, self.maleView.binding.textLoadingView);
        clearSeat(self.femaleView, self.femaleView.binding.videoLayout, self.femaleView.binding.textLoadingView);
        self.maleView.binding.videoLiveCountDownView.stopTimerWithVisibility(View.GONE);
        self.femaleView.binding.videoLiveCountDownView.stopTimerWithVisibility(View.GONE);
    }

    private static void clearSeat(View seat, ViewGroup videoLayout, TextLoadingView textLoadingView) {
        // Clearing the tag together with the video container lets showVideo set up the same member
        // again later.
        seat.setTag(null);
        videoLayout.removeAllViews();
        textLoadingView.setVisibility(View.GONE);
    }

    /**
     * 付费男嘉宾的体验卡倒计时, 每秒把剩余时间交给 manager, 用完时挂断
     */
    @Override
    public void startCardTimer(int duration) {
        // Only the male seat runs this countdown; its duration comes from the manager.
        self.maleView.binding.videoLiveCountDownView.startTimer(duration, new TimerCallBack() {
            @Override
            public void progress(int remainingSeconds) {
                manager.useCardEndAndHangUp(remainingSeconds);
            }
        });
    }

    /**
     * 座位上放视频: 主持人开播时放主持人的, 嘉宾座位放嘉宾的; 自己的是本地画面.
     * 座位的 tag 是正在放的会员 id, 同一人不重放
     */
    @Override
    public void refreshStageVideoView(VideoRoom videoRoom, AgoraManager agoraManager, boolean refreshPlayer) {
        if (videoRoom == null) {
            return;
        }
        // The presenter seat shows video only while the room is live; otherwise null is passed,
        // which clears the seat if it had a tag.
        LiveMember presenter = videoRoom.beLive() ? videoRoom.member : null;
        // isBeforeMember reports whether the seat already shows this member; null is passed for an
        // empty seat.
        showVideo(self.presenterView, presenter, self.presenterView.isBeforeMember(presenter != null ? presenter.member_id : null),
                self.presenterView.binding.videoLayout, self.presenterView.binding.textLoadingView, agoraManager);
        LiveMember male = videoRoom.getMale();
        showVideo(self.maleView, male, self.maleView.isBeforeMember(male != null ? male.member_id : null),
                self.maleView.binding.videoLayout, self.maleView.binding.textLoadingView, agoraManager);
        LiveMember female = videoRoom.getFemale();
        showVideo(self.femaleView, female, self.femaleView.isBeforeMember(female != null ? female.member_id : null),
                self.femaleView.binding.videoLayout, self.femaleView.binding.textLoadingView, agoraManager);
    }

    private void showVideo(View seat, LiveMember member, boolean shown, ViewGroup videoLayout, TextLoadingView textLoadingView, AgoraManager agoraManager) {
        // Example: when a guest leaves, member is null while the tag still holds his id, so the
        // seat is cleared; an empty seat with no tag is left alone.
        if (member == null || member.member_id == null) {
            if (seat.getTag() != null) {
                clearSeat(seat, videoLayout, textLoadingView);
            }
            return;
        }
        // Also skipped while there is no Agora manager, in which case the tag stays unset and a
        // later refresh tries again.
        if (shown || agoraManager == null) {
            return;
        }
        // The tag records the member now shown; clearSeat is the only place here that resets it.
        seat.setTag(member.member_id);
        boolean me = member.member_id.equals(currentMember.id);
        // For the current user, uid 0 and the local flag are passed; for anyone else the uid is
        // AESUtil.decryptInt of the member id with the MEMBER key.
        agoraManager.setupVideo(videoLayout, me ? 0 : AESUtil.decryptInt(member.member_id, AESUtil.KeyIv.MEMBER), me);
        // The loading text stays up until setTextLoadingVisibility hides it for this member's
        // seat.
        textLoadingView.setVisibility(View.VISIBLE);
    }

    /**
     * 刷新三个座位上的资料
     */
    @Override
    public void refreshData(VideoRoom videoRoom, AgoraManager agoraManager, boolean fromCreate) {
        if (videoRoom == null) {
            return;
        }
        // Read once so that every part of this refresh uses the same presenter answer.
        boolean mePresenter = mePresenter();
        self.presenterView.refreshView(videoRoom, mePresenter, this);
        if (!TextUtils.isEmpty(videoRoom.name)) {
            self.presenterView.binding.title.setText(videoRoom.name);
        }
        self.presenterView.binding.textState.setText(videoRoom.beLive() ? "直播中" : "休息中");
        // Shows the team's total count only when the room has a team, and empty text otherwise.
        self.presenterView.binding.liveMemberText.setText(videoRoom.team != null ? videoRoom.team.total_count + "人在团" : "");
        if (!mePresenter) {
            // Shown only to the audience, and only after initSingleRoseBtn has supplied a gift.
            self.presenterView.binding.singleRoseBtn.setVisibility(singleRose != null ? View.VISIBLE : View.GONE);
        }
        // Each guest seat is filled from its invite; showGuest decides between the data view and
        // the empty view.
        showGuest(self.maleView, videoRoom, videoRoom.invite_male, mePresenter, VideoAudienceView.OperationType.MALE);
        showGuest(self.femaleView, videoRoom, videoRoom.invite_female, mePresenter, VideoAudienceView.OperationType.FEMALE);
        self.bottomView.refreshView(videoRoom, mePresenter);
        timerView.refreshView(videoRoom, mePresenter);
        if (withChatView()) {
            // In chat-bar rooms the timer bar's apply row is hidden and, for the audience, the
            // chat bar's teamApplyLive takes over applying.
            timerView.binding.applyLiveLayout.setVisibility(View.GONE);
            chatView.refreshView(videoRoom, mePresenter, this);
            if (!mePresenter) {
                chatView.binding.teamApplyLive.setUp(videoRoom, applyCallBack);
            }
        }
        LiveMember female = videoRoom.getFemale();
        // Lets the seated female guest see the choose button as well as the presenter.
        boolean meFemaleGuest = female != null && currentMember.id.equals(female.member_id);
        // The presenter gets the prompt only while a male guest is seated.
        promptSendGiftBtn.setVisibility(mePresenter && videoRoom.getMale() != null ? View.VISIBLE : View.GONE);
        // Visible only while a female guest is seated and the male seat is empty, and only to the
        // presenter or that female guest.
        selfChooseBtn.setVisibility((mePresenter || meFemaleGuest) && female != null && videoRoom.getMale() == null ? View.VISIBLE : View.GONE);
        if (!mePresenter) {
            // Set up for every non-presenter, even in chat-bar rooms where its row is hidden.
            timerView.binding.applyLiveBtn.setUp(videoRoom, false, applyCallBack);
        }
        // The first refresh after loading hands the launch intent to the manager exactly once, so
        // an invite that opened the screen is handled only once a room exists; later intents come
        // through onNewIntent.
        if (!startIntentHandled) {
            startIntentHandled = true;
            manager.onNewIntent(getActivity().getIntent());
        }
    }

    /**
     * 只在请求时转圈
     */
    private final ApiRequestCallBack<Object> loadingCallBack = new ApiRequestCallBack<Object>() {
        @Override
        public void onStart() {
            setLoadingVisibility(View.VISIBLE);
        }

        @Override
        public void onEnd() {
            setLoadingVisibility(View.GONE);
        }

        @Override
        public void onSuccess(Object data) {
        }

        @Override
        public void onError(String msg) {
        }
    };

    /**
     * 申请上台成功后房间里有了自己的排队, 按回来的房间刷新
     */
    private final ApiRequestCallBack<VideoRoom> applyCallBack = new ApiRequestCallBack<VideoRoom>() {
        @Override
        public void onStart() {
            setLoadingVisibility(View.VISIBLE);
        }

        @Override
        public void onEnd() {
            setLoadingVisibility(View.GONE);
        }

        @Override
        public void onSuccess(VideoRoom videoRoom) {
            // Gives the returned room to the model through setVideoRoomWithSame, then redraws from
            // room(), meaning from what the model now holds rather than from the raw response.
            manager.getModel().setVideoRoomWithSame(videoRoom);
            refreshData(room(), manager.getAgoraManager(), false);
        }

        @Override
        public void onError(String msg) {
        }
    };

    private void showGuest(VideoAudienceView seat, VideoRoom videoRoom, com.daltavia.model.live.VideoInvite invite, boolean mePresenter, VideoAudienceView.OperationType type) {
        // A seat counts as filled only when the invite carries a member; an invite without one
        // shows the empty view.
        if (invite != null && invite.member != null) {
            seat.showDataView(videoRoom, invite, mePresenter, this);
        } else {
            seat.showEmptyInviteView(mePresenter, type);
        }
    }

    @Override
    public void checkLiveSOSView(int speakerUid, VideoRoom videoRoom) {
        self.presenterView.binding.sosView.checking(speakerUid, videoRoom);
    }

    /**
     * streamPosition: 0 男嘉宾, 1 女嘉宾
     */
    @Override
    public void initAddTimeUsingRoses(VideoRoom videoRoom, int streamPosition) {
        // Any position other than 0 selects the female seat's countdown.
        VideoLiveCountDownView countDownView = streamPosition == 0
                ? self.maleView.binding.videoLiveCountDownView : self.femaleView.binding.videoLiveCountDownView;
        countDownView.setAddTimeUsingRoses(videoRoom.room_id, View.VISIBLE);
    }

    @Override
    public void registerImObserver(boolean isRegister) {
        // true adds the observer and false removes it; stopLiveAndResetView relies on the false
        // call.
        NIMClient.getService(ChatRoomServiceObserver.class).observeKickOutEvent(kickOutObserver, isRegister);
    }

    /**
     * 单支玫瑰: 观众在主持人座位上一点就送
     */
    @Override
    public void initSingleRoseBtn(Gift gift) {
        singleRose = gift;
        // Before a room loads the gift is only stored, and refreshData shows the button later; the
        // presenter never sees it.
        if (room() != null && !mePresenter()) {
            self.presenterView.binding.singleRoseBtn.setVisibility(gift != null ? View.VISIBLE : View.GONE);
        }
    }

    // ---- LiveVideoClickListener ----

    /**
     * 点座位上的送礼: 打开礼物面板, 选中的礼物送给这个座位上的人 (memberId)
     */
    @Override
    public void onClickOpenGiftView(String memberId) {
        GiftResponse giftResponse = manager.getModel().getGiftResponse();
        // Does nothing for an empty target or while the gift list has not loaded or is empty.
        if (TextUtils.isEmpty(memberId) || giftResponse == null || giftResponse.gifts == null || giftResponse.gifts.isEmpty()) {
            return;
        }
        self.giftSendAndEffectView.show(giftResponse.gifts, memberId, new GiftSendAndEffectView.OnSendGiftListener() {
            @Override
            public void onSendGift(final Gift gift, String targetId) {
                // Sends to the targetId that the panel reports back, with the spinner shown while
                // the request runs.
                manager.sendSingleGift(gift, targetId, new ApiRequestCallBack<Object>() {
                    @Override
                    public void onStart() {
                        setLoadingVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onEnd() {
                        setLoadingVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess(Object data) {
                        // The panel closes only on success; on error it stays open and no message
                        // is shown.
                        self.giftSendAndEffectView.hide();
                        Toast.makeText(context, "已送出" + gift.name, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(String msg) {
                    }
                });
            }
        });
    }

    @Override
    public void onClickSendSingleRose() {
        // Always sends to the presenter (room().member), and no loading spinner is shown for this
        // send.
        if (singleRose == null || room() == null || room().member == null) {
            return;
        }
        manager.sendSingleGift(singleRose, room().member.member_id, new ApiRequestCallBack<Object>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onEnd() {
            }

            @Override
            public void onSuccess(Object data) {
                Toast.makeText(context, "送出一支玫瑰", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    // ---- VideoChatViewClickListener ----

    @Override
    public void onClickOpenGiftViewFromChat(String memberId) {
        onClickOpenGiftView(memberId);
    }

    @Override
    public void onClickSendSingleRoseFromChat(String memberId) {
        // Sends the same single rose to the presenter as the seat button does.
        onClickSendSingleRose();
    }

    /**
     * 视频房间没有公屏消息, 发送按钮不显示
     */
    @Override
    public void onClickSendTextMessageFromChat() {
    }

    /**
     * 点团队的活跃成员 (只有带团队的房间有): 打开他的资料页, 带上团队和房间
     */
    @Override
    public void onClickShowDetailDailog(String memberId) {
        // Passes the page name, the team id as a string and the room id; this needs a loaded room
        // that has a team.
        CommonUtils.gotoMemberDetail(context, memberId, "page_live_video_room", "" + room().team.id, room().room_id);
    }
}
