/*
 * A confirm dialog with no title that reports a guest in a live room. The positive button builds a
 * payload with the current member's id and token, the reported member, and a reason that names the
 * chat room. It posts the payload and shows either a success toast or the server's error. The
 * negative button adds nothing.
 */
package com.daltavia.view;

import android.content.Context;
import android.widget.Toast;

import com.daltavia.model.ApiResult;
import com.daltavia.model.Report;
import com.daltavia.model.ReportData;
import com.daltavia.utils.AppUtils;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.view.CustomDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 举报直播间里这位嘉宾的确认框, 创建即显示
 */
public class VideoLiveReportDialog extends CustomDialog {

    public VideoLiveReportDialog(final Context context, final String chatRoomId, final String memberId) {
        super(context, null, DialogType.CONFIRM_NO_TITLE, new CustomDialogCallback() {
            @Override
            public void onNegativeBtnClick(CustomDialog dialog) {
            }

            @Override
            public void onPositiveBtnClick(CustomDialog dialog) {
                // The current member is read when the button is pressed, not when the dialog is
                // built.
                CurrentMember currentMember = CurrentMember.mine(context);
                ReportData data = new ReportData();
                data.user_id = currentMember.id;
                data.token = currentMember.token;
                Report report = new Report();
                report.reported_member_id = memberId;
                // The reason embeds the room id, so room 123 gives 举报来源：视频直播间 123.
                report.reason = "举报来源：视频直播间 " + chatRoomId;
                report.report_type = Report.Type.Report.value;
                data.report = report;
                MiApi.getInstance().postReport(data).enqueue(new Callback<ApiResult>() {
                    @Override
                    public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                        // The reply can arrive after the screen has gone; when AppUtils reports
                        // that the context no longer exists, no toast is shown.
                        if (!AppUtils.contextExist(context)) {
                            return;
                        }
                        if (response.isSuccessful()) {
                            Toast.makeText(context, "举报成功", Toast.LENGTH_SHORT).show();
                        } else {
                            MiApi.makeText(context, response);
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResult> call, Throwable t) {
                        // Failures are shown without the context check that onResponse makes.
                        MiApi.makeExceptionText(context, "请求失败", t);
                    }
                });
            }
        });
        textContent.setText("举报这位嘉宾？");
        btnNegative.setText("取消");
        btnPositive.setText("举报");
    }
}
