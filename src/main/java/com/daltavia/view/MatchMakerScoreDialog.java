/*
 * A rating dialog offers four options through checkboxes or the rows around them, and on confirm
 * sends the chosen grade for a target through MiApi. Checkbox checks and row clicks both go
 * through setChecked, which leaves at most one box checked. Confirm runs setGrade, which finds the
 * first checked position and hands it to apiSetGrade. That method maps the position to a Grade and
 * posts it. On success it passes the grade's display name to the callback, shows a toast and
 * closes. setBottom supplies the target id and callback that confirm relies on.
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
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.elvavik.network.MiApi;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.Logger;
import com.daltavia.model.ApiResult;
import com.daltavia.model.Grade;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaDialogScoreBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 月老评分 Dialog
 */

public class MatchMakerScoreDialog extends AlertDialog implements View.OnClickListener {

    private final String TAG = MatchMakerScoreDialog.class.getSimpleName();
    private DaltaviaDialogScoreBinding binding;
    private List<CheckBox> cbList;
    private String targetId;
    /**
     * Sentinel meaning "nothing chosen", which apiSetGrade refuses; if no box is checked at
     * confirm, index keeps whatever an earlier confirm stored.
     */
    private int index = 10;
    private CallBack callBack;
    /**
     * Kept apart from getContext() and used for the toasts and for reading screen metrics when
     * sizing the window.
     */
    private Context context;

    public MatchMakerScoreDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public MatchMakerScoreDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public MatchMakerScoreDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent and then set as the content view, so the layout's own root
        // becomes the dialog body.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.daltavia_dialog_score, null, false);
        setContentView(binding.getRoot());
        init();
    }

    private void init() {
        // List order fixes the positions 0 to 3 that onClick uses for layout_a to layout_d and
        // that setGrade passes on to Grade.getGrade.
        cbList = new ArrayList<>();
        cbList.add(binding.cbA);
        cbList.add(binding.cbB);
        cbList.add(binding.cbC);
        cbList.add(binding.cbD);

        for (int i = 0; i < cbList.size(); i++) {
            final int position = i;
            cbList.get(i).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // Unchecks are ignored, so the unchecks made inside setChecked do not re-enter
                    // it. Re-checking an already checked box fires no change, so the call does not
                    // loop.
                    if (isChecked) {
                        setChecked(position);
                    }
                }
            });
        }

        binding.layoutA.setOnClickListener(this);
        binding.layoutB.setOnClickListener(this);
        binding.layoutC.setOnClickListener(this);
        binding.layoutD.setOnClickListener(this);
        binding.txtConfirm.setOnClickListener(this);

        // Runs after setContentView so that getWindow() already belongs to this dialog's content
        // when its width and background are set.
        setdialogTheme();
    }

    /**
     * Checks only the box at index and clears the rest; for example, setChecked(2) leaves only cbC
     * checked.
     */
    private void setChecked(int index) {
        for (int i = 0; i < cbList.size(); i++) {
            cbList.get(i).setChecked(index == i);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_a:
                setChecked(0);
                break;
            case R.id.layout_b:
                setChecked(1);
                break;
            case R.id.layout_c:
                setChecked(2);
                break;
            case R.id.layout_d:
                setChecked(3);
                break;
            case R.id.txt_confirm:
                setGrade();
                break;
        }
    }

    private void setGrade() {
        for (int i = 0; i < cbList.size(); i++) {
            // The first checked box wins, and break stops the scan there.
            if (cbList.get(i).isChecked()) {
                index = i;
                break;
            }
        }
        apiSetGrade(index);
    }

    private void apiSetGrade(final int index) {
        final Grade grade = Grade.getGrade(index);

        Logger.i(TAG, "apiSetGrade :: index = " + index + ", grade = " + grade + ", targetId = " + targetId);

        // Sends only with a non-empty target, a known grade and a real choice; otherwise the user
        // sees the failure toast and the dialog stays open.
        if (!TextUtils.isEmpty(targetId) && null != grade && index != 10) {
            MiApi.getInstance().setGrade(targetId, grade.value)
                    .enqueue(new Callback<ApiResult>() {
                        @Override
                        public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                            if (response.isSuccessful() && response.body() != null) {
                                // 更新 View
                                if (callBack != null) {
                                    // Falls back to "打分" when the grade has no display name, so
                                    // the callback always receives some text.
                                    String value = TextUtils.isEmpty(grade.valueName) ? "打分" : grade.valueName;
                                    Logger.i(TAG, "setGradeText :: onResponse :: value = " + value);
                                    callBack.result(value);
                                }

                                Toast.makeText(context, "评分成功", Toast.LENGTH_SHORT).show();
                                // Closes only on a successful response with a body. Error and
                                // failure paths leave the dialog open so the user can choose
                                // again.
                                dismiss();
                            } else {
                                // A non-successful response or an empty body is passed whole to
                                // MiApi.makeText.
                                MiApi.makeText(context, response);
                            }
                        }

                        @Override
                        public void onFailure(Call<ApiResult> call, Throwable t) {
                            MiApi.makeExceptionText(context, "请求失败：", t);
                        }
                    });
        } else {
            Toast.makeText(context, "评分失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Call this before the user confirms, because apiSetGrade reads targetId and callBack only at
     * confirm time.
     */
    public void setBottom(String targetId, CallBack callBack) {
        this.targetId = targetId;
        this.callBack = callBack;
    }

    /**
     * 设置 popDialog 主题
     */
    private void setdialogTheme() {
        if (context != null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // Width is 60% of the screen width, truncated; for example, 1080 px gives 648 px.
            params.width = (int) (metrics.widthPixels * 0.6);
            getWindow().setAttributes(params);
            getWindow().setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.daltavia_shape_videoinvite_dialog));
        }
    }

    /**
     * 回调接口
     *
     * @param <T>
     */
    public interface CallBack<T> {
        /**
         * Used without a type argument here, and apiSetGrade passes a String.
         */
        void result(T value);
    }
}
