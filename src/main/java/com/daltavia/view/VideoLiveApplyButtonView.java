/*
 * A button that sends the current member's mic application for a video room and shows whether that
 * application is pending. The host calls setUp with a room, which puts the button in its apply
 * state, wires the click to apiRequestApply and, if asked, sends one request itself. A successful
 * reply sets isRequest and switches to the disabled applied look. An error reply is passed to
 * MiApi along with a roses message and a stat tag.
 */
package com.daltavia.view;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.text.Html;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.elvavik.model.Configuration;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.utils.Logger;
import com.elvavik.utils.PrefUtils;
import com.elvavik.utils.StatUtil;
import com.daltavia.interfaces.ApiRequestCallBack;
import com.daltavia.model.live.VideoRoom;

import me.daltavia.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 视频直播申请按钮
 */
public class VideoLiveApplyButtonView extends AppCompatButton {

    private static final String TAG = VideoLiveApplyButtonView.class.getSimpleName();
    /**
     * True after a successful apply; while it is set, setToApply leaves the applied look in place.
     */
    private boolean isRequest = false;
    private VideoRoom videoRoom;
    private final int ROSES_NOT_ENOUGH = 50002;
    private Configuration configuration;
    private CurrentMember currentMember;
    /**
     * Limits the automatic request in setUp to once per view, even if setUp is called again with
     * defaultRequestApply true.
     */
    private boolean hasDefaultRequestApply;

    public VideoLiveApplyButtonView(Context context) {
        super(context);
        init();
    }

    public VideoLiveApplyButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoLiveApplyButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * Called from each constructor; loads the config and the current member that setUp reads.
     */
    private void init() {
        configuration = PrefUtils.getConfig(getContext());
        currentMember = CurrentMember.mine(getContext());

        if(currentMember.sex == 0 && configuration != null) {
            Html.fromHtml(String.format(getContext().getString(R.string.male_start_request_video_apply), configuration.getVideoNeedRose() + ""));
        }
    }

    /**
     * currentMember.id must be non-null here, since it is compared with the room's male and female
     * member ids.
     */
    public void setUp(VideoRoom videoRoom, boolean defaultRequestApply, ApiRequestCallBack callBack) {
        this.videoRoom = videoRoom;
        Log.i(TAG,  "setUp: " +(videoRoom.getFemale() == null) + "  " + (videoRoom.getMale() == null));
        if (videoRoom.getMale() != null && currentMember.id.equals(videoRoom.getMale().member_id)
                ){
            isRequest = false;
        }
        if (videoRoom.getFemale() != null && currentMember.id.equals(videoRoom.getFemale().member_id)
                ){
            isRequest = false;
        }
        setToApply();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.d(TAG,  "click this");
                // Has no visible effect once isRequest is true, so a click after a successful
                // apply keeps the applied look.
                setToApply();
                apiRequestApply(callBack);
                StatUtil.count(getContext(), "click_apply_video", "page_live_video_room");
            }
        });
        // Being in the queue overrides the apply look set just above.
        if (videoRoom.isInQueue(getContext())) {
            setApplyed();
        }

        // The automatic request runs after the click listener is wired, with the same callback.
        if(defaultRequestApply && !hasDefaultRequestApply) {
            hasDefaultRequestApply = true;
            apiRequestApply(callBack);
        }
    }

    private void setApplyed() {
        Logger.d(TAG,  "setApplyed");
        setText(R.string.request_video_applyed);
        setEnabled(false);
        setBackgroundResource(R.drawable.daltavia_selector_dark_btn);
    }

    private void setToApply() {
        /***
         * 已经申请过了的就不去设置了
         */
        if(!isRequest) {
            Logger.d(TAG,  "setToApply");
            setBackgroundResource(R.drawable.daltavia_selector_large_btn);
            setText(R.string.start_request_video_apply);
            setEnabled(true);
        }
    }

    private void apiRequestApply(final ApiRequestCallBack callBack) {
        // Disabled while the request runs; both callbacks enable it again, and on success
        // setApplyed then disables it once more.
        setEnabled(false);
        if (callBack != null) callBack.onStart();
        MiApi.getInstance()
                .requestVideoMicApply(videoRoom.room_id, CurrentMember.mine(getContext()).id)
                .enqueue(new Callback<VideoRoom>() {
                    @Override
                    public void onResponse(Call<VideoRoom> call, Response<VideoRoom> response) {
                        setEnabled(true);
                        // onEnd runs before the success or error handling, so the host sees the
                        // request finish either way.
                        if (callBack != null) callBack.onEnd();
                        if (response.isSuccessful()) {
                            isRequest = true;
                            setApplyed();
                            if (callBack != null) callBack.onSuccess(response.body());
                        } else {
                            MiApi.makeTextBuyRosesOrVideoAuth(
                                    getContext(),
                                    "click_pay_video%page_live_video_room",
                                    getContext().getString(R.string.video_call_send_invite_no_roses),
                                    response);
                        }
                    }

                    @Override
                    public void onFailure(Call<VideoRoom> call, Throwable t) {
                        setEnabled(true);
                        if (callBack != null) callBack.onEnd();
                        MiApi.makeExceptionText(getContext(), "请求失败", t);
                    }
                });

    }


}
