package com.daltavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 页面顶部的浮动提示条
 */
public class TopFloatView extends FrameLayout {
    public TopFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
