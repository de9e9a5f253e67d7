/*
 * Shows a hidden countdown bar that appears when startTimer is called, ticks once a second on a
 * Handler, writes the remaining seconds as "Ns", reports each new value to the TimerCallBack, and
 * hides itself at zero. setAddTimeUsingRoses supplies the room id and the button's visibility.
 * Tapping that button spends roses through VideoLiveRequestModule, and on success the countdown is
 * cancelled and the bar hidden. stopTimer discards the Handler, so startTimer creates a new one
 * before posting.
 */
package com.daltavia.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.StatUtil;
import com.daltavia.activity.module.VideoLiveRequestModule;
import com.daltavia.interfaces.ApiRequestCallBack;
import com.daltavia.interfaces.NoDoubleClickListener;
import com.daltavia.interfaces.TimerCallBack;
import com.daltavia.model.live.VideoRoom;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaViewVideoLiveCountDownBinding;

public class VideoLiveCountDownView extends LinearLayout {
    private DaltaviaViewVideoLiveCountDownBinding binding;
    private String room_id;

    public VideoLiveCountDownView(Context context) {
        super(context);
        init();
    }

    public VideoLiveCountDownView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Built with the no-argument constructor, so it uses the looper of the thread that constructs
     * the view; stopTimer nulls it and startTimer recreates it.
     */
    private Handler handler = new Handler();
    private int time = 60;
    private TimerCallBack callBack;

    private void init() {
        // The inflated layout is attached to this view itself, and the bar stays hidden until a
        // positive duration is started.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.daltavia_view_video_live_count_down, this, true);
        setVisibility(GONE);

        binding.useRoses.setOnClickListener(new NoDoubleClickListener(1000) {
            @Override
            public void onNoDoubleClick(View v) {
                // Taps do nothing until setAddTimeUsingRoses has supplied a non-empty room id.
                if (!TextUtils.isEmpty(room_id)) {
                    StatUtil.count(getContext(), "click_use_roses_button", "page_live_video_room");

                    VideoLiveRequestModule videoLiveRequestModule = new VideoLiveRequestModule(getContext());
                    // Only success changes the view, by cancelling the countdown and hiding the
                    // bar; on error the timer keeps running.
                    videoLiveRequestModule.consumeRoseVideo(room_id, 1, false, new ApiRequestCallBack<VideoRoom>() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onEnd() {
                        }

                        @Override
                        public void onSuccess(VideoRoom videoRoom) {
                            stopTimerWithVisibility(GONE);
                        }

                        @Override
                        public void onError(String error) {
                        }
                    });
                }
            }
        });
    }

    public void setAddTimeUsingRoses(String room_id, int useRosesBtnVisibility) {
        this.room_id = room_id;
        binding.useRoses.setVisibility(useRosesBtnVisibility);
    }

    public void startTimer(int duration, TimerCallBack callBack) {
        // A duration of zero or less is ignored, leaving any running timer, callback and
        // visibility untouched.
        if (duration > 0) {
            time = duration;
            this.callBack = callBack;
            binding.timerText.setText(duration + "s");
            setVisibility(VISIBLE);
            if (handler == null) {
                handler = new Handler();
            }
            // Clearing a pending tick first stops a restart from running two chains that would
            // each decrement time.
            handler.removeCallbacks(timerRunnable);
            handler.postDelayed(timerRunnable, 1000);
        }
    }

    public void stopTimer() {
        if (handler != null) {
            handler.removeCallbacks(timerRunnable);
            handler = null;
        }

    }

    public void stopTimerWithVisibility(int visibility) {
        stopTimer();
        setVisibility(visibility);
    }

    private Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            // The first tick fires one second after start, so startTimer(3, cb) shows 3s, 2s, 1s,
            // 0s and passes 2, 1, 0 to the callback.
            time -= 1;
            binding.timerText.setText(time + "s");
            if (null != callBack) {
                callBack.progress(time);
            }
            // The callback has already received 0 before the bar is hidden.
            if (time <= 0) {
                stopTimerWithVisibility(View.GONE);
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };
}
