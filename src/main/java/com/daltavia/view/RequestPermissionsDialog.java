/*
 * A dialog that can't be cancelled. Its grant button dismisses it first and then passes the click
 * to the listener, which may be null. Back and outside taps don't close it, so apart from code
 * calling dismiss, the button is the only way out.
 */
package com.daltavia.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;

import com.daltavia.interfaces.OnVideoViewClickListener;

import me.daltavia.databinding.DaltaviaDialogRequestPermissionsBinding;

/**
 * 启动时说明需要哪些权限; 按钮关闭弹框并交给 listener 去申请
 */
public class RequestPermissionsDialog extends Dialog {
    public DaltaviaDialogRequestPermissionsBinding binding;

    public RequestPermissionsDialog(Activity activity, final OnVideoViewClickListener listener) {
        super(activity);
        binding = DaltaviaDialogRequestPermissionsBinding.inflate(LayoutInflater.from(activity));
        setContentView(binding.getRoot());
        setCancelable(false);
        binding.grantButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (listener != null) {
                    listener.onClick(view);
                }
            }
        });
    }
}
