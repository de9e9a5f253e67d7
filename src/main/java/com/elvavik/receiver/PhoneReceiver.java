/*
 * Pauses the app's live and call features when the phone takes a call and resumes live streaming
 * afterwards. Each broadcast looks up the live, live-video and video-call activities currently
 * tracked by the application, and skips any that is absent. An outgoing call or an off-hook state
 * stops live, closes the live video screen and hangs up the video call. An idle state may restart
 * live.
 */
package com.elvavik.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.elvavik.MiApplication;
import com.elvavik.utils.Logger;
import com.daltavia.activity.LiveActivity;
import com.daltavia.activity.LiveVideoActivity2;
import com.daltavia.activity.VideoCallActivity;

public class PhoneReceiver extends BroadcastReceiver {
    private static final String TAG = PhoneReceiver.class.getSimpleName();
    /**
     * Toggled on every idle broadcast, so restarts alternate. The first idle, seeing true, skips
     * the restart and sets false; the second restarts live if it exists and sets true again, and
     * so on, whether or not a live activity is present.
     */
    private boolean isFirstIdle = true;

    @Override
    public void onReceive(Context context, Intent intent) {
        LiveActivity liveActivity = ((MiApplication) context.getApplicationContext()).getActivity(LiveActivity.class);
        LiveVideoActivity2 liveVideoActivity = ((MiApplication) context.getApplicationContext()).getActivity(LiveVideoActivity2.class);
        VideoCallActivity videoCallActivity = ((MiApplication) context.getApplicationContext()).getActivity(VideoCallActivity.class);
        if (Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction())) {
            String phone_number = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
            Logger.writeLog(TAG, "call OUT:" + phone_number);
            if (liveActivity != null) {
                liveActivity.stopLive();
            }
            if (liveVideoActivity != null) {
                liveVideoActivity.finish();
                Logger.writeLog(TAG, "call OUT:" + phone_number);
            }
            if (videoCallActivity != null){
                videoCallActivity.hangUpVideoCall("");
            }
        } else {
            // Broadcasts other than outgoing calls read the current state from TelephonyManager
            // rather than from the intent. A ringing state matches no case and changes nothing.
            TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            int state = telManager.getCallState();
            switch (state) {
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    if (liveActivity != null) {
                        liveActivity.stopLive();
                    }
                    if (liveVideoActivity != null) {
                        liveVideoActivity.stopLive();
                        liveVideoActivity.finish();
                        Logger.writeLog(TAG, "incoming ACCEPT :");
                    }
                    if (videoCallActivity != null){
                        videoCallActivity.hangUpVideoCall("");
                    }
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    if (!isFirstIdle && liveActivity != null) {
                        liveActivity.startLive();
                    }
                    isFirstIdle = !isFirstIdle;
                    break;
            }
        }
    }
}
