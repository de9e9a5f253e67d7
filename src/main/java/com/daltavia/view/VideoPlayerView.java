/*
 * A FrameLayout subclass that only forwards the layout constructor and adds no behaviour.
 */
package com.daltavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 直播间座位上放录好的视频的区域
 */
public class VideoPlayerView extends FrameLayout {
    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
