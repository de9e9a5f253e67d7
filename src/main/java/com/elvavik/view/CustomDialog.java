/*
 * Two-button confirm dialog built from a layout. The constructor inflates it, finds the header,
 * content and two buttons, hides the title bar for CONFIRM_NO_TITLE, and wires both buttons to
 * dismiss and then call the callback. It then shows itself. Callers afterwards set texts on the
 * public fields or call uploadPicAuthDialog, which changes the texts and the positive button's
 * action while the dialog is already on screen.
 */
package com.elvavik.view;

import android.content.Context;
import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.elvavik.UploadAvatarActivity;

import me.daltavia.R;

/**
 * 通用确认框: 标题、内容、左右两个按钮; 创建即显示, 按钮点后关闭
 */
public class CustomDialog extends Dialog {
    /**
     * The view fields are public so callers can set texts and visibility directly after
     * construction.
     */
    public View layoutTop;
    public View layoutTopBottomLine;
    public TextView textHeader;
    public TextView textContent;
    public TextView btnNegative;
    public TextView btnPositive;
    private View dialogView;

    /**
     * This is the only type; any other value, including null, keeps the title bar visible.
     */
    public enum DialogType {
        CONFIRM_NO_TITLE
    }

    public interface CustomDialogCallback {
        void onNegativeBtnClick(CustomDialog dialog);

        void onPositiveBtnClick(CustomDialog dialog);
    }

    public CustomDialog(Context context, View.OnClickListener listener, DialogType type, final CustomDialogCallback callback) {
        super(context);
        dialogView = LayoutInflater.from(context).inflate(R.layout.mi_custom_dialog, null);
        setContentView(dialogView);
        layoutTop = dialogView.findViewById(R.id.layout_top);
        layoutTopBottomLine = dialogView.findViewById(R.id.layout_top_bottom_line);
        textHeader = (TextView) dialogView.findViewById(R.id.text_header);
        textContent = (TextView) dialogView.findViewById(R.id.text_content);
        btnNegative = (TextView) dialogView.findViewById(R.id.btn_negative);
        btnPositive = (TextView) dialogView.findViewById(R.id.btn_positive);
        if (type == DialogType.CONFIRM_NO_TITLE) {
            layoutTop.setVisibility(View.GONE);
            layoutTopBottomLine.setVisibility(View.GONE);
        }
        btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss runs before the callback, so the dialog closes even if the callback
                // throws.
                dismiss();
                // A null callback is allowed, and the buttons then only close the dialog.
                if (callback != null) {
                    callback.onNegativeBtnClick(CustomDialog.this);
                }
            }
        });
        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callback != null) {
                    callback.onPositiveBtnClick(CustomDialog.this);
                }
            }
        });
        // Showing here puts the dialog on screen by the time the constructor returns, before the
        // caller has set any text.
        show();
    }

    public View getDialogView() {
        return dialogView;
    }

    /**
     * 照片认证提示: 内容为服务器的提示, 确定去上传头像
     */
    public void uploadPicAuthDialog(String content) {
        // Hides the title bar whatever type was passed to the constructor.
        layoutTop.setVisibility(View.GONE);
        layoutTopBottomLine.setVisibility(View.GONE);
        textContent.setText(content);
        // The negative button keeps the handler set in the constructor: dismiss, then
        // onNegativeBtnClick.
        btnNegative.setText(R.string.live_video_exit_dialog_positive);
        btnPositive.setText(R.string.upload_pic_auth_positive);
        // This replaces the constructor's positive handler, so onPositiveBtnClick is no longer
        // called; the button now dismisses the dialog and opens UploadAvatarActivity.
        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                Intent intent = new Intent(getContext(), UploadAvatarActivity.class);
                intent.putExtra("app_type", "daltavia");
                getContext().startActivity(intent);
            }
        });
    }
}
