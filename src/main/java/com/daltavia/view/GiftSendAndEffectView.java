package com.daltavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 送礼面板和礼物动效的区域
 */
public class GiftSendAndEffectView extends FrameLayout {
    public GiftSendAndEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
