/*
 * Button view, hidden by default, that asks the server to prompt a gift for the current video
 * invite. A flag lets only one request run at a time. The caller passes the room and an optional
 * ApiRequestCallBack. The callback gets onStart before the call is queued and onEnd once Retrofit
 * reports a response or a failure. Results and errors are shown as toasts.
 */
package com.daltavia.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.elvavik.network.MiApi;
import com.daltavia.activity.LiveVideoActivity2;
import com.daltavia.interfaces.ApiRequestCallBack;
import com.daltavia.model.ApiResult;
import com.daltavia.model.live.VideoRoom;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaViewLaughterBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 提示男嘉宾送礼按钮
 */

public class PromptSendGiftButton extends RelativeLayout {

    private DaltaviaViewLaughterBinding binding;
    private final String TAG = LiveVideoActivity2.class.getSimpleName();
    /**
     * Cleared when a request starts and set again in both Retrofit callbacks; while it is false,
     * calls to promptSendGift are ignored silently.
     */
    private boolean requestEnd = true; //请求是否已完成

    public PromptSendGiftButton(Context context) {
        super(context);
        init();
    }

    public PromptSendGiftButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Reuses the shared laughter layout but shows the gift image instead of the text. The view
        // starts GONE, so its owner decides when it appears.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.daltavia_view_laughter, this, true);
        binding.text.setVisibility(GONE);
        binding.imageGift.setVisibility(VISIBLE);
        setVisibility(GONE);
    }

    public void promptSendGift(final VideoRoom videoRoom, final ApiRequestCallBack apiRequestCallBack) {
        if (requestEnd) {
            // The invited female supplies the video invite id. Without one, nothing is sent, a
            // toast is shown and the flag stays true.
            if (videoRoom != null && videoRoom.invite_female != null) {
                requestEnd = false;
                if (apiRequestCallBack != null) {
                    apiRequestCallBack.onStart();
                }
                MiApi.getInstance().apiAskGift(videoRoom.invite_female.video_invite_id).enqueue(new Callback<ApiResult>() {
                    @Override
                    public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                        if (response.isSuccessful()) {
                            ApiResult body = response.body();
                            if (body != null) {
                                // Concatenating with an empty string turns msg into a String even
                                // when it is null, so the toast still shows.
                                Toast.makeText(getContext(), "" + body.msg, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // Non-2xx responses are reported through MiApi's error text helper
                            // instead of the body message.
                            MiApi.makeErrorText(getContext(), response);
                        }
                        if (apiRequestCallBack != null) {
                            apiRequestCallBack.onEnd();
                        }
                        // Reset after onEnd in both the success and error branches, so the next
                        // tap can send again.
                        requestEnd = true;
                    }

                    @Override
                    public void onFailure(Call<ApiResult> call, Throwable t) {
                        // Network failures also end the callback and release the flag, so a failed
                        // call never leaves the button stuck.
                        MiApi.makeExceptionText(getContext(), "请求失败：", t);
                        if (apiRequestCallBack != null) {
                            apiRequestCallBack.onEnd();
                        }
                        requestEnd = true;
                    }
                });
            } else {
                Toast.makeText(getContext(), "台上无女嘉宾", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
