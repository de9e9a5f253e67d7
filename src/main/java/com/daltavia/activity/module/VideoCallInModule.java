/*
 * Plays the ringing and hang-up sounds of a video call and closes the call screen after a timeout.
 * startMusic creates a looping ring for status 1 or a one-shot end sound for status 2, and only
 * during the hours 06 to 22. stopMusic stops the current player and releases it. endActivity
 * schedules one task on the timer that, after 30 seconds, finishes LiveVideoCallActivity if it is
 * found, stops the sound and cancels the timer. After releaseTimer the timer is null, so
 * endActivity no longer schedules anything.
 */
package com.daltavia.activity.module;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.elvavik.MiApplication;
import com.elvavik.notification.utils.DateUtils;
import com.daltavia.activity.LiveVideoCallActivity;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import me.daltavia.R;

/**
 * 来访播放铃声
 *
 */
public class VideoCallInModule {

    private Context context;
    private LiveVideoCallActivity liveVideoCallActivity;
    private MediaPlayer mediaPlayer;
    private Timer timer;
    /**
     * Timeout in milliseconds: 30 * 1000 = 30000, or 30 seconds.
     */
    private static long END_ACTIVITY = 30 * 1000;
    private String TAG = VideoCallInModule.class.getSimpleName();

    public VideoCallInModule(Context context) {
        this.context = context;
        timer = new Timer();
    }

    /**
     * @param status status=1 播放来电声音  status=2 播放关闭声音
     */
    public void startMusic(final int status) {
        String hour = DateUtils.formatDate(new Date(), "HH");
        // The hour is read as a two-digit string: "06" through "22" play the sound, while "23"
        // through "05" skip playback entirely.
        if (Integer.parseInt(hour) >= 6 && Integer.parseInt(hour) < 23) {
            if (context != null) {
                // Status 1 rings in a loop until stopMusic; status 2 plays once and then cleans
                // itself up in the completion listener below.
                if (status == 1) {
                    mediaPlayer = MediaPlayer.create(context, R.raw.phoneringg);
                    mediaPlayer.setLooping(true);
                } else if (status == 2) {
                    mediaPlayer = MediaPlayer.create(context, R.raw.playend);
                    mediaPlayer.setLooping(false);
                }
                try {
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.prepare();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mediaPlayer.start();
                mediaPlayer.setVolume(1, 1);
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        // Only the finished player is stopped: a newer one started since keeps playing.
                        if (status == 2 && mediaPlayer == VideoCallInModule.this.mediaPlayer)
                            stopMusic();
                        else if (status == 2)
                            mediaPlayer.release();
                    }
                });
            }
        }
    }


    /**
     * A second call does nothing, because the field is cleared after release.
     */
    public void stopMusic() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * 呼叫女嘉宾30s 挂断电话
     */
    public void endActivity() {
        // Once releaseTimer has run, the timer is null and this call schedules nothing.
        if (timer != null) {
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // TimerTask runs on the timer's background thread, so the activity is looked
                    // up there and the UI work is posted with runOnUiThread. If no activity is
                    // found, nothing is finished and the timer is left running.
                    liveVideoCallActivity = ((MiApplication) context.getApplicationContext()).getActivity(LiveVideoCallActivity.class);
                    if (liveVideoCallActivity != null) {
                        liveVideoCallActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                liveVideoCallActivity.finish();
                                stopMusic();
                                releaseTimer();
                            }
                        });
                    }
                }
            }, END_ACTIVITY);
        }
    }

    /**
     * 释放定时器
     */
    public void releaseTimer() {
        // Cancelling drops every pending task; the timer is then cleared, and a new one is made
        // only by a new module.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }


}
