/*
 * A confirm dialog with no title that asks a member to upload logs. The positive button sends a
 * log request for the given member id, with the live room as the source, and shows either a
 * success toast or the server's error. The negative button adds nothing beyond the base dialog.
 */
package com.daltavia.view;

import android.content.Context;
import android.widget.Toast;

import com.elvavik.network.MiApi;
import com.elvavik.view.CustomDialog;
import com.daltavia.utils.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 请这位会员上传日志的确认框, 创建即显示
 */
public class LogRequestDialog extends CustomDialog {

    public LogRequestDialog(final Context context, final String memberId) {
        super(context, null, DialogType.CONFIRM_NO_TITLE, new CustomDialogCallback() {
            @Override
            public void onNegativeBtnClick(CustomDialog dialog) {
            }

            @Override
            public void onPositiveBtnClick(CustomDialog dialog) {
                MiApi.getInstance().logRequest(memberId, "视频直播间").enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        // The reply can arrive after the screen has gone; when AppUtils reports
                        // that the context no longer exists, no toast is shown.
                        if (!AppUtils.contextExist(context)) {
                            return;
                        }
                        if (response.isSuccessful()) {
                            Toast.makeText(context, "已请求上传日志", Toast.LENGTH_SHORT).show();
                        } else {
                            MiApi.makeText(context, response);
                        }
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        MiApi.makeExceptionText(context, "请求失败", t);
                    }
                });
            }
        });
        // textContent and the two buttons belong to the base dialog, so they can only be set once
        // super has returned.
        textContent.setText("请这位会员上传日志？");
        btnNegative.setText("取消");
        btnPositive.setText("请求日志");
    }
}
