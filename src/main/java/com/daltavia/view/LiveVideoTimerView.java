/*
 * Shows the call timer and hang-up area for a member taking part in a live video, or the apply
 * area with its price or reward line for one who is not. refreshView picks between these from the
 * presenter flag and from whether inVideoInvide finds the member. It starts the timer when the
 * member is on the call and the label still reads 00:00. startTimer records the start time and
 * schedules timeRunnable, which rewrites the mm:ss label every second until stopTimer removes it
 * and resets the label. setBottomDesc mirrors the one in LiveVideoChatView, sharing its preference
 * key but keeping its own isRequested flag.
 */
package com.daltavia.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.elvavik.model.Configuration;
import com.elvavik.model.CurrentMember;
import com.elvavik.utils.PrefUtils;
import com.daltavia.model.Grade;
import com.daltavia.model.Reward;
import com.daltavia.model.live.VideoRoom;
import com.daltavia.utils.WalletsUtils;

import java.util.Locale;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaViewVideoTimerBinding;

/***
 * 视频焦点时间计时器UI
 */
public class LiveVideoTimerView extends RelativeLayout{
    public DaltaviaViewVideoTimerBinding binding;
    private CurrentMember currentMember;
    /**
     * Wall-clock start of the current call in milliseconds, written by startTimer and read on
     * every tick.
     */
    private long startCallTimeMills;
    private boolean isRequested;
    /**
     * Created without a looper argument, so it posts to the looper of the thread that builds the
     * view.
     */
    private Handler handler = new Handler();
    private Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            long currentTimeMills = System.currentTimeMillis();
            // Elapsed whole seconds are split into minutes and seconds; for example, 125 s gives
            // 02:05, and minutes are not capped, so 3725 s gives 62:05.
            long duration = (currentTimeMills - startCallTimeMills) / 1000;
            int second = (int) (duration) % 60;
            int minute = (int) (duration) / 60;
            binding.timeText.setText(String.format(Locale.CHINA, "%02d:%02d", minute, second));
            // Reposts itself, so ticking continues until stopTimer removes it.
            handler.postDelayed(this, 1000);
        }
    };

    public LiveVideoTimerView(Context context) {
        super(context);
        init(context);
    }

    public LiveVideoTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.daltavia_view_video_timer, this, true);
        currentMember = CurrentMember.mine(context);
    }

    public void refreshView(VideoRoom videoRoom, boolean isMePresenter) {
        if (videoRoom != null) {
            if (isMePresenter) {
                binding.applyLiveLayout.setVisibility(GONE);
                binding.hangUpLayout.setVisibility(GONE);
            } else {
                if (videoRoom.inVideoInvide(currentMember.id) != null) {
                    binding.applyLiveLayout.setVisibility(GONE);
                    binding.hangUpLayout.setVisibility(VISIBLE);
                    // Starting only when the label shows 00:00, the text stopTimer writes, keeps
                    // repeated refreshes during a call from resetting the start time.
                    if ("00:00".equals(binding.timeText.getText())) {
                        startTimer();
                    }
                } else {
                    binding.hangUpLayout.setVisibility(GONE);
                    binding.applyLiveLayout.setVisibility(videoRoom.beLive() ? VISIBLE : GONE);
                    setBottomDesc(videoRoom);
                }
            }
        }
    }

    public void startTimer() {
        binding.hangUpLayout.setVisibility(VISIBLE);
        startCallTimeMills = System.currentTimeMillis();
        // Removing any queued tick first keeps a single chain of updates when startTimer is called
        // twice; the first update appears one second later.
        handler.removeCallbacks(timeRunnable);
        handler.postDelayed(timeRunnable, 1000);
    }

    public void stopTimer() {
        handler.removeCallbacks(timeRunnable);
        binding.hangUpLayout.setVisibility(GONE);
        // Resetting to 00:00 lets the next refreshView for an on-call member start a fresh timer.
        binding.timeText.setText("00:00");
    }
    /***
     * 设置底部文字描述
     * @param videoRoom
     */
    private void setBottomDesc(VideoRoom videoRoom) {
        Configuration configuration = PrefUtils.getConfig(getContext());
        // if male, show rose count.
        if (currentMember.sex == 0) {
            // A missing configuration or a zero rose price hides the spend line.
            if (configuration == null || configuration.getVideoNeedRose() == 0) {
                binding.applySpendDesc.setVisibility(GONE);
            } else {
                binding.applySpendDesc.setVisibility(VISIBLE);
                String spendRosesDesc = getContext().getString(R.string.live_video_spend_roses_desc, configuration.getVideoNeedRose() + "");
                binding.applySpendDesc.setText(spendRosesDesc);
            }
        }
        // if female
        else {
            // not rank D
            if (!Grade.femaleIsRankD(currentMember) && configuration != null) {
                binding.applySpendDesc.setVisibility(VISIBLE);
                String freeGetDesc = getContext().getString(R.string.live_video_obtain_roses_desc, WalletsUtils.getMoney(configuration.getVideoBlindDateReward()));
                binding.applySpendDesc.setText(freeGetDesc);
                //other
            } else {
                // Keeps the reward text set by an earlier successful lookup in this view.
                if (isRequested) {
                    binding.applySpendDesc.setVisibility(VISIBLE);
                    // 已经请求过了,本地化判断
                } else if (PrefUtils.getBoolean(getContext(), "blind_date_duration_rewards_is_received", false)) {
                    binding.applySpendDesc.setVisibility(GONE);
                    // 没有请求,首次,需要判断是否
                } else {
                    /***
                     * 网络请求回调,成功后判断isReceive true 则保存, 否则不处理
                     * 失败不显示
                     */
                    WalletsUtils.apiGetRewardsTaken(Reward.RewardType.BLIND_DATE_DURATION, new WalletsUtils.GetRewardsTakenListener() {
                        @Override
                        public void getRewardsTakenError(boolean isReceive) {
                            binding.applySpendDesc.setVisibility(GONE);
                        }

                        @Override
                        public void getRewardsTakenSuccess(boolean isReceive) {
                            if (isReceive) {
                                // A positive answer is stored under the key shared with
                                // LiveVideoChatView, so neither view asks again.
                                PrefUtils.putBoolean(getContext(), "blind_date_duration_rewards_is_received", true);
                                binding.applySpendDesc.setVisibility(GONE);
                                return;
                            }
                            isRequested = true;
                            binding.applySpendDesc.setVisibility(VISIBLE);
                            String firstReceiveRewardDesc = getContext().getString(R.string.live_video_first_obtain_redbag_desc, configuration != null ? WalletsUtils.getMoney(configuration.getBlindDateDurationReward()) : "0");
                            binding.applySpendDesc.setText(firstReceiveRewardDesc);
                        }
                    });

                }
            }
        }
    }
}
