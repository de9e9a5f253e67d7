/*
 * Bar with two buttons, inflated from a data-binding layout into this view. The binding is public
 * so callers can reach the buttons, for example to add click listeners. The text setters return
 * this so calls can be chained.
 */
package com.daltavia.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaViewDoubleButtonBinding;

public class DoubleButtonView extends LinearLayout {

    public DaltaviaViewDoubleButtonBinding binding;

    public DoubleButtonView(Context context) {
        super(context);
        init();
    }

    public DoubleButtonView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.daltavia_view_double_button, this, true);
    }

    /**
     * Null text sets empty text and hides the button with GONE; any other text shows it. A color
     * of 0 or below keeps the current text color.
     */
    public DoubleButtonView setLeftButtonText(CharSequence text, int color) {
        binding.leftButton.setText(text == null ? "" : text);
        if (color > 0)
            binding.leftButton.setTextColor(color);
        binding.leftButton.setVisibility(text == null ? View.GONE : View.VISIBLE);
        return this;
    }

    /**
     * Same rules as the left button: null hides it, and the color is applied only when above 0.
     */
    public DoubleButtonView setRightButtonText(CharSequence text, int color) {
        binding.rightButton.setText(text == null ? "" : text);
        if (color > 0)
            binding.rightButton.setTextColor(color);
        binding.rightButton.setVisibility(text == null ? View.GONE : View.VISIBLE);
        return this;
    }
}
