/*
 * Dialog that reuses the send-gift prompt layout to present guardian introduction content. It
 * switches which text rows are shown and makes both the confirm button and the close area dismiss
 * it.
 */
package com.daltavia.view;

import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.daltavia.utils.AppUtils;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaViewPromptSendGiftBinding;

/**
 * 守护介绍弹窗
 */

public class GuradianIntroduceDialog extends AlertDialog {


    /**
     * Binding for the shared layout; it is created in onCreate, so it stays null until the dialog
     * is first shown.
     */
    private DaltaviaViewPromptSendGiftBinding self;

    public GuradianIntroduceDialog(@NonNull Context context) {
        super(context);
    }

    protected GuradianIntroduceDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected GuradianIntroduceDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent and then set as the content view; init must run after this line
        // because it reads the binding.
        self = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.daltavia_view_prompt_send_gift, null, false);
        setContentView(self.getRoot());
        // Window settings are applied through AppUtils after setContentView, once the content is
        // in place.
        AppUtils.setDialogTheme(this, 0.8, 0.38);
        init();
    }

    private void init() {

        // The shared layout has two description rows. This dialog shows the title and the second
        // row and hides the first.
        self.textTitle.setVisibility(View.VISIBLE);
        self.textDesc.setVisibility(View.GONE);
        self.textDesc2.setVisibility(View.VISIBLE);
        self.btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        self.layoutClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
