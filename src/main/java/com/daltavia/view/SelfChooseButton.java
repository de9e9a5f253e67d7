/*
 * Button view, hidden until its owner shows it, that requests the recommended male guests for a
 * video invite so the female guest can choose. Only one request runs at a time. An optional
 * ApiRequestCallBack is told when the request starts and ends, and the outcome is shown as a
 * toast. The returned member list itself is not read.
 */
package com.daltavia.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.elvavik.network.MiApi;
import com.elvavik.utils.Logger;
import com.daltavia.activity.LiveVideoActivity2;
import com.daltavia.interfaces.ApiRequestCallBack;
import com.daltavia.model.Member;

import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaViewLaughterBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 女嘉宾手动选择男嘉宾
 */

public class SelfChooseButton extends RelativeLayout {


    private final String TAG = LiveVideoActivity2.class.getSimpleName();
    /**
     * True when no request is in flight; letFemaleChoose does nothing beyond logging while it is
     * false.
     */
    private boolean requestEnd = true; //请求是否已完成

    private DaltaviaViewLaughterBinding binding;

    public SelfChooseButton(Context context) {
        super(context);
        init();
    }

    public SelfChooseButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Shares the laughter layout with the other buttons and only changes its label.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.daltavia_view_laughter, this, true);
        binding.text.setText("女选男");
        setVisibility(GONE);
    }

    /**
     * The video invite id is sent as given, unchecked.
     */
    public void letFemaleChoose(final int videoInviteId, final ApiRequestCallBack apiRequestCallBack) {
        Logger.i(TAG, "letFemaleChoose :: videoInviteId = " + videoInviteId);
        if (requestEnd) {
            requestEnd = false;
            if (apiRequestCallBack != null) {
                apiRequestCallBack.onStart();
            }
            MiApi.getInstance().getFemaleChooseRecommends(videoInviteId).enqueue(new Callback<List<Member>>() {
                @Override
                public void onResponse(Call<List<Member>> call, Response<List<Member>> response) {
                    // The flag and onEnd run before the result is shown, so a listener sees the
                    // end before the toast appears.
                    requestEnd = true;
                    if (apiRequestCallBack != null) {
                        apiRequestCallBack.onEnd();
                    }
                    if (response.isSuccessful()) {
                        Toast.makeText(getContext(), "发送成功", Toast.LENGTH_SHORT).show();
                    } else {
                        // Error responses go through MiApi.makeText; network failures go through
                        // makeExceptionText below.
                        MiApi.makeText(getContext(), response);
                    }
                }

                @Override
                public void onFailure(Call<List<Member>> call, Throwable t) {
                    requestEnd = true;
                    if (apiRequestCallBack != null) {
                        apiRequestCallBack.onEnd();
                    }
                    MiApi.makeExceptionText(getContext(), "请求失败", t);
                }
            });
        }
    }
}
