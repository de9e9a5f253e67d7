/*
 * Compound view that shows a nickname, a guard nickname and a description line. Text sizes and
 * colors for each line come from styled attributes, read once at construction. Each chainable
 * setter either fills a line and shows it, or clears it and sets it GONE, so empty values take no
 * space in the row.
 */
package com.daltavia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.databinding.DataBindingUtil;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.elvavik.notification.utils.TextUtils;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaViewCustomTextBinding;

/**
 * 包含昵称、守护昵称和描述的自定义文本控件
 */

public class CustomTextWithGuard extends LinearLayout {

    private DaltaviaViewCustomTextBinding binding;

    public CustomTextWithGuard(Context context) {
        super(context);
        init(null, 0);
    }

    public CustomTextWithGuard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public CustomTextWithGuard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {

        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.daltavia_view_custom_text, this, true);

        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.CustomTextWithGuard, defStyle, 0);
        // Indexes 0 to 2 are the three text sizes and 3 to 5 the matching colors in the
        // CustomTextWithGuard styleable. getDimension already yields pixels, hence the PX unit,
        // and the fallback 28f is taken as 28 px.
        float textSize1 = a.getDimension(0, 28f);
        binding.nickname.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize1);

        // A missing color falls back to an app color resource. Nickname and description share one
        // resource, while the guard nickname uses a separate one.
        int textColor1 = a.getColor(3, ContextCompat.getColor(getContext(), R.color.daltavia_team_counts));
        binding.nickname.setTextColor(textColor1);

        float textSize2 = a.getDimension(1, 26f);
        binding.guardNickname.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize2);

        int textColor2 = a.getColor(4, ContextCompat.getColor(getContext(), R.color.mi_text_white_color));
        binding.guardNickname.setTextColor(textColor2);

        float textSize3 = a.getDimension(2, 28f);
        binding.desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize3);

        int textColor3 = a.getColor(5, ContextCompat.getColor(getContext(), R.color.daltavia_team_counts));
        binding.desc.setTextColor(textColor3);

        // Recycled only after all six values have been applied to the views.
        a.recycle();
    }

    public CustomTextWithGuard setNickname(CharSequence nickname) {
        // Empty input both clears the text and sets GONE; a non-empty value sets the text and
        // makes the line VISIBLE again.
        if (TextUtils.isEmpty(nickname)) {
            binding.nickname.setText("");
            binding.nickname.setVisibility(GONE);
        } else {
            binding.nickname.setText(nickname);
            binding.nickname.setVisibility(VISIBLE);
        }
        return this;
    }

    public CustomTextWithGuard setGuardText(CharSequence guardText) {
        if (TextUtils.isEmpty(guardText)) {
            binding.guardNickname.setText("");
            // Hides the wrapping guardNicknameLayout rather than the text view, so anything else
            // in that container disappears with it.
            binding.guardNicknameLayout.setVisibility(GONE);
        } else {
            binding.guardNickname.setText(guardText);
            binding.guardNicknameLayout.setVisibility(VISIBLE);
        }
        return this;
    }

    public CustomTextWithGuard setDescText(CharSequence descText) {
        if (TextUtils.isEmpty(descText)) {
            binding.desc.setText("");
            binding.desc.setVisibility(GONE);
        } else {
            binding.desc.setText(descText);
            binding.desc.setVisibility(VISIBLE);
        }
        return this;
    }
}
