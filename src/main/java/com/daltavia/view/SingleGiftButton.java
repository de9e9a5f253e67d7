/*
 * An ImageView subclass that only forwards the layout constructor and adds no behaviour.
 */
package com.daltavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 直播间里送单个礼物 (一支玫瑰、砸蛋) 的按钮
 */
public class SingleGiftButton extends ImageView {
    public SingleGiftButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
