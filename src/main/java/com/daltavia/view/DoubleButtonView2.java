/*
 * Two-button bar like DoubleButtonView, inflated from its own data-binding layout. It also lets
 * callers set the bar background and the top and middle dividers. The binding is public for direct
 * access, and every setter returns this so calls can be chained.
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
import me.daltavia.databinding.DaltaviaViewDoubleButton2Binding;

public class DoubleButtonView2 extends LinearLayout {

    public DaltaviaViewDoubleButton2Binding binding;

    public DoubleButtonView2(Context context) {
        super(context);
        init();
    }

    public DoubleButtonView2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.daltavia_view_double_button2, this, true);
    }

    /**
     * Applies a drawable resource to the layout that holds the buttons and dividers.
     */
    public DoubleButtonView2 setViewBackground(int resid) {
        binding.doubleButtonLayout.setBackgroundResource(resid);
        return this;
    }

    /**
     * Null text sets empty text and hides the button with GONE. The color is applied only when it
     * is above 0.
     */
    public DoubleButtonView2 setLeftButtonText(CharSequence text, int color) {
        binding.leftButton.setText(text == null ? "" : text);
        if (color > 0)
            binding.leftButton.setTextColor(color);
        binding.leftButton.setVisibility(text == null ? View.GONE : View.VISIBLE);
        return this;
    }

    /**
     * Sets the divider drawable and passes visibility through unchanged, so it takes View.VISIBLE,
     * INVISIBLE or GONE.
     */
    public DoubleButtonView2 setTopDivide(int resid,int visibility) {
        binding.topDivide.setBackgroundResource(resid);
        binding.topDivide.setVisibility(visibility);
        return this;
    }

    /**
     * Same as setTopDivide, for the divider between the two buttons.
     */
    public DoubleButtonView2 setMiddleDivide(int resid,int visibility) {
        binding.middleDivide.setBackgroundResource(resid);
        binding.middleDivide.setVisibility(visibility);
        return this;
    }

    /**
     * Same rules as the left button: null hides it, and a color of 0 or below keeps the current
     * color.
     */
    public DoubleButtonView2 setRightButtonText(CharSequence text, int color) {
        binding.rightButton.setText(text == null ? "" : text);
        if (color > 0)
            binding.rightButton.setTextColor(color);
        binding.rightButton.setVisibility(text == null ? View.GONE : View.VISIBLE);
        return this;
    }
}
