/*
 * Runs a subclass's onNoDoubleClick only when at least interval milliseconds have passed since the
 * last click it let through; clicks that are dropped do not move that mark.
 */
package com.daltavia.interfaces;

import android.os.SystemClock;
import android.view.View;

/**
 * 防连点: 距上次有效点击不到 interval 毫秒的点击被忽略
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {
    private final int interval;
    private long lastClickTime;

    public NoDoubleClickListener(int interval) {
        this.interval = interval;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // A lastClickTime of 0 means no click yet. With interval 500, clicks at 1000, 1400 and
        // 1500 ms: the first and third pass, the second is dropped.
        if (lastClickTime == 0 || now - lastClickTime >= interval) {
            lastClickTime = now;
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View v);
}
