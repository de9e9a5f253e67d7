/*
 * A tappable row that sends the current member's request to join a live video room and then shows
 * it as applied. setUp must be called first: it stores the room, works out isRequest from whether
 * inVideoInvide finds the member, and sets the label. It also installs the click handler and marks
 * the row applied if the room reports the member queued. A tap disables the row, calls the
 * caller's onStart and sends the request. On the response it calls onEnd and either switches to
 * the applied state or shows an error text.
 */
package com.daltavia.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.utils.StatUtil;
import com.daltavia.interfaces.ApiRequestCallBack;
import com.daltavia.model.live.VideoRoom;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaViewLiveVideoApplyBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/***
 * 视频会员申请/已申请
 */
public class LiveVideoApplyView extends LinearLayout{
    /**
     * True once a request succeeded, or when inVideoInvide returns null for the member; while
     * true, setToApply leaves the label and enabled state alone.
     */
    private boolean isRequest = false;
    private DaltaviaViewLiveVideoApplyBinding binding;
    private VideoRoom videoRoom;
    private CurrentMember currentMember;

    public LiveVideoApplyView(Context context) {
        super(context);
        init();
    }

    public LiveVideoApplyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.daltavia_view_live_video_apply, this, true);
        currentMember = CurrentMember.mine(getContext());
    }

    public void setUp(VideoRoom videoRoom, ApiRequestCallBack callBack) {
        this.videoRoom = videoRoom;
        isRequest = videoRoom.inVideoInvide(currentMember.id) == null;
        setToApply();
        // Each setUp call replaces the previous listener, so the callback from the latest call is
        // the one used.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setToApply();
                apiRequestApply(callBack);
                StatUtil.count(getContext(), "click_apply_video", "page_live_video_room");
            }
        });
        if (videoRoom.isInQueue(getContext())) {
            setApplyed();
        }
    }

    private void setApplyed() {
        binding.applyState.setText("已申请");
        setEnabled(false);
    }

    /**
     * Does nothing when isRequest is true, so after a successful request a later tap cannot reset
     * the applied label.
     */
    private void setToApply() {
        if (!isRequest) {
            binding.applyState.setText(R.string.start_request_video_apply);
            setEnabled(true);
        }
    }

    private void apiRequestApply(final ApiRequestCallBack callBack) {
        // Disabling the row blocks further taps until a response or failure arrives and re-enables
        // it.
        setEnabled(false);
        if (callBack != null) {
            callBack.onStart();
        }
        MiApi.getInstance().requestVideoMicApply(videoRoom.room_id, CurrentMember.mine(getContext()).id)
                .enqueue(new Callback<VideoRoom>() {
                    @Override
                    public void onResponse(Call<VideoRoom> call, Response<VideoRoom> response) {
                        // Re-enabled first so both outcomes end enabled; on success setApplyed
                        // right after disables it again.
                        setEnabled(true);
                        if (callBack != null) {
                            callBack.onEnd();
                        }
                        if (response.isSuccessful()) {
                            isRequest = true;
                            setApplyed();
                            if (callBack != null) {
                                callBack.onSuccess(response.body());
                            }
                        } else {
                            MiApi.makeTextBuyRosesOrVideoAuth(getContext(),
                                    null,
                                    getContext().getString(R.string.video_call_send_invite_no_roses), response);
                        }
                    }

                    @Override
                    public void onFailure(Call<VideoRoom> call, Throwable t) {
                        setEnabled(true);
                        if (callBack != null) {
                            callBack.onEnd();
                        }
                        MiApi.makeExceptionText(getContext(), "请求失败", t);
                    }
        });
    }
}
