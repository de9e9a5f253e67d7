/*
 * An empty FrameLayout subclass that only forwards the layout constructor and adds no behaviour.
 */
package com.daltavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 主持人画面上的笑声动效区域
 */
public class LaughterView extends FrameLayout {
    public LaughterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
