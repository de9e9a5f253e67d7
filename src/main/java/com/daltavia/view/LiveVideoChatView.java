/*
 * Bottom bar of a live video room holding the gift, single-rose and send buttons, plus an optional
 * apply button with a price or reward line. refreshView stores the room and listener, decides
 * whether the apply area is shown and fills its text through setBottomDesc. It then binds this
 * view as the click handler of the three buttons, whose taps are forwarded to the listener with
 * the room member's id. For some members the reward line depends on a network lookup whose answer
 * is cached in preferences under a key that LiveVideoTimerView also reads and writes.
 */
package com.daltavia.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.elvavik.model.Configuration;
import com.elvavik.model.CurrentMember;
import com.elvavik.utils.PrefUtils;
import com.daltavia.interfaces.VideoChatViewClickListener;
import com.daltavia.model.Grade;
import com.daltavia.model.Reward;
import com.daltavia.model.live.VideoRoom;
import com.daltavia.utils.WalletsUtils;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaViewVideoChatBinding;

/***
 * 视频底部文字选项UI
 */
public class LiveVideoChatView extends RelativeLayout implements View.OnClickListener {
    public DaltaviaViewVideoChatBinding binding;
    private VideoRoom videoRoom;
    private CurrentMember currentMember;
    private VideoChatViewClickListener listener;
    /**
     * Set only after the reward lookup said the reward is not yet taken; it is kept per instance,
     * so a new view asks again unless the preference is set.
     */
    private boolean isRequested;

    public LiveVideoChatView(Context context) {
        super(context);
        init(context);
    }

    public LiveVideoChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.daltavia_view_video_chat, this, true);
        currentMember = CurrentMember.mine(context);
    }

    public void refreshView(VideoRoom videoRoom, boolean isMePresenter, VideoChatViewClickListener listener) {
        // A null room skips everything, leaving the previous room, listener and button bindings in
        // place.
        if (videoRoom != null) {
            this.videoRoom = videoRoom;
            this.listener = listener;
            // The apply area shows only for a non-presenter whom inVideoInvide does not find,
            // while beLive is true; setBottomDesc may still hide the price text afterwards.
            if (!isMePresenter && videoRoom.inVideoInvide(currentMember.id) == null && videoRoom.beLive()) {
                binding.teamLivePriceText.setVisibility(VISIBLE);
                binding.teamApplyLive.setVisibility(VISIBLE);
                setBottomDesc(videoRoom);
            } else {
                binding.teamLivePriceText.setVisibility(GONE);
                binding.teamApplyLive.setVisibility(GONE);
            }

            binding.inputLayout.btnGift.setOnClickListener(this);
            binding.inputLayout.btnSingleRose.setOnClickListener(this);
            binding.inputLayout.btnSend.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btnGift:
                if (listener != null) {
                    // Passes null when no room or room member is known, so the listener must
                    // accept a null id.
                    listener.onClickOpenGiftViewFromChat(videoRoom != null && videoRoom.member != null ? videoRoom.member.member_id : null);
                }
                break;
            case R.id.btnSingleRose:
                if (listener != null) {
                    listener.onClickSendSingleRoseFromChat(videoRoom != null && videoRoom.member != null ? videoRoom.member.member_id : null);
                }
                break;
            case R.id.btnSend:
                if (listener != null) {
                    listener.onClickSendTextMessageFromChat();
                }
                break;
        }
    }

    /***
     * 设置底部文字描述
     * @param videoRoom
     */
    private void setBottomDesc(VideoRoom videoRoom) {
        // A null configuration hides the spend line for members with sex 0 and sends other members
        // to the reward-lookup branch.
        Configuration configuration = PrefUtils.getConfig(getContext());
        // if male, show rose count.
        if (currentMember.sex == 0) {
            // A rose price of zero leaves nothing to charge, so the line is hidden.
            if (configuration == null || configuration.getVideoNeedRose() == 0) {
                binding.teamLivePriceText.setVisibility(GONE);
            } else {
                binding.teamLivePriceText.setVisibility(VISIBLE);
                String spendRosesDesc = getContext().getString(R.string.live_video_spend_roses_desc, configuration.getVideoNeedRose() + "");
                binding.teamLivePriceText.setText(spendRosesDesc);
            }
        }
        // if female,then show rose count
        else {
            // not rank D
            if (!Grade.femaleIsRankD(currentMember) && configuration != null) {
                binding.teamLivePriceText.setVisibility(VISIBLE);
                String freeGetDesc = getContext().getString(R.string.live_video_obtain_roses_desc, WalletsUtils.getMoney(configuration.getVideoBlindDateReward()));
                binding.teamLivePriceText.setText(freeGetDesc);
                //other
            } else {
                // Keeps the first-reward text written by the earlier successful lookup in this
                // view instead of asking again.
                if (isRequested) {
                    binding.teamLivePriceText.setVisibility(VISIBLE);
                    // 已经请求过了,本地化判断
                } else if (PrefUtils.getBoolean(getContext(), "blind_date_duration_rewards_is_received", false)) {
                    binding.teamLivePriceText.setVisibility(GONE);
                    // 没有请求,首次,需要判断是否
                } else {
                    /***
                     * 网络请求回调,成功后判断isReceive true 则保存,false, 否则不处理
                     * 失败不显示
                     */
                    WalletsUtils.apiGetRewardsTaken(Reward.RewardType.BLIND_DATE_DURATION, new WalletsUtils.GetRewardsTakenListener() {
                        @Override
                        public void getRewardsTakenError(boolean isReceive) {
                            binding.teamLivePriceText.setVisibility(GONE);
                        }

                        @Override
                        public void getRewardsTakenSuccess(boolean isReceive) {
                            if (isReceive) {
                                // Storing the flag under the shared key spares both this view and
                                // LiveVideoTimerView the request on later refreshes.
                                PrefUtils.putBoolean(getContext(), "blind_date_duration_rewards_is_received", true);
                                binding.teamLivePriceText.setVisibility(GONE);
                                return;
                            }
                            isRequested = true;
                            binding.teamLivePriceText.setVisibility(VISIBLE);
                            // Falls back to "0" when the configuration was missing at the time
                            // setBottomDesc ran.
                            String firstReceiveRewardDesc = getContext().getString(R.string.live_video_first_obtain_redbag_desc, configuration != null ? WalletsUtils.getMoney(configuration.getBlindDateDurationReward()) : "0");
                            binding.teamLivePriceText.setText(firstReceiveRewardDesc);
                        }
                    });
                }
            }
        }
    }
}
