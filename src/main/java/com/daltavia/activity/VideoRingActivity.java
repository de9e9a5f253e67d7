/*
 * Shows an incoming video call. It reads the VideoCall and VideoCallMode extras, displays the
 * caller's nickname and round avatar, and hands the accept and reject buttons to VideoCallInView.
 * Either button calls operate, which posts the choice to the server. Only an accepted call whose
 * returned status is ACCEPT opens VideoCallActivity with the server's VideoCall. The ring screen
 * finishes after any response or failure.
 */
package com.daltavia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltavia.interfaces.OnVideoViewClickListener;
import com.daltavia.interfaces.VideoCallMode;
import com.daltavia.model.live.LiveMember;
import com.daltavia.model.live.VideoCall;
import com.daltavia.view.VideoCallInView;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.utils.ImageDownloader;
import com.elvavik.utils.Logger;

import me.daltavia.R;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 一对一视频通话响铃页 (extra videoCallMode, videoCall): 显示来电的人, 接听或拒绝;
 * 接听成功后进通话页
 */
public class VideoRingActivity extends Activity {
    private static final String TAG = VideoRingActivity.class.getSimpleName();
    /**
     * v2/video_calls/{id}/operation.json 的 type: 1 接听, 2 拒绝
     */
    private static final int OPERATION_ACCEPT = 1;
    private static final int OPERATION_REFUSE = 2;

    private VideoCall videoCall;
    private VideoCallInView videoCallInView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daltavia_activity_video_ring);
        videoCall = (VideoCall) getIntent().getSerializableExtra("videoCall");
        VideoCallMode mode = (VideoCallMode) getIntent().getSerializableExtra("videoCallMode");
        LiveMember caller = videoCall.caller;
        if (caller != null) {
            ((TextView) findViewById(R.id.video_ring_nickname)).setText(caller.nickname);
            ImageDownloader.getInstance().loadCirCle(this, (ImageView) findViewById(R.id.video_ring_avatar), caller.avatar_url, R.drawable.mi_img_avatar_default);
        }
        videoCallInView = (VideoCallInView) findViewById(R.id.video_call_in_view);
        // Clicks are routed by view id; any other id reported by the view does nothing.
        videoCallInView.setUp(mode, new OnVideoViewClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getId() == R.id.daltavia_video_accept) {
                    operate(OPERATION_ACCEPT);
                } else if (view.getId() == R.id.daltavia_video_reject) {
                    operate(OPERATION_REFUSE);
                }
            }
        }, videoCall, mode);
    }

    /**
     * 把接听或拒绝告诉服务器; 接听成功时进通话页. 响铃页随后关闭
     */
    private void operate(final int type) {
        // Accept and refuse use the same endpoint, with type choosing which one; the member id is
        // read from CurrentMember at click time.
        MiApi.getInstance().receiveVideoCallInvite(videoCall.call_id, CurrentMember.mine(this).id, type).enqueue(new Callback<VideoCall>() {
            @Override
            public void onResponse(Call<VideoCall> call, Response<VideoCall> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // Accepting is not enough on its own: the returned status must be ACCEPT,
                    // otherwise the screen just closes without starting the call.
                    if (type == OPERATION_ACCEPT && VideoCall.Status.ACCEPT == response.body().status) {
                        Intent intent = new Intent(VideoRingActivity.this, VideoCallActivity.class);
                        // Passes the server's VideoCall rather than the intent's, so the call
                        // screen starts from the returned state.
                        intent.putExtra("videoCall", response.body());
                        startActivity(intent);
                    }
                } else {
                    MiApi.makeErrorText(VideoRingActivity.this, response);
                }
                // Runs after both success and error, so the ring screen closes after one answer
                // either way.
                finish();
            }

            @Override
            public void onFailure(Call<VideoCall> call, Throwable t) {
                Logger.e(TAG, "operate :: " + t);
                MiApi.makeExceptionText(VideoRingActivity.this, getString(R.string.video_call_operate_failed), t);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops the view's effect when the screen is destroyed, whichever path closed it.
        videoCallInView.stopEffect();
        super.onDestroy();
    }

    public VideoCall getVideoCall() {
        return videoCall;
    }
}
