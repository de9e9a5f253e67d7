/*
 * Draws expanding, fading rings by redrawing itself about every 16 ms. Each onDraw may start a new
 * ring, then draws every live ring sized and faded by its age. start and stop only flip the
 * running flag and force a redraw. Redraws keep being posted until the view is stopped and no
 * rings remain.
 */
package com.daltavia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 麦浪: 从中心向外扩散并渐隐的圆圈, 每 speed 毫秒发出一圈
 */
public class WaveView extends View {
    /**
     * 一圈从出现到消失的时长
     */
    private static final long WAVE_DURATION = 2000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Start times of live rings in uptime milliseconds, oldest first.
     */
    private final List<Long> waveStarts = new ArrayList<>();
    private int speed = 500;
    private boolean running;
    private long lastWave;

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void start() {
        if (!running) {
            running = true;
            // Zeroing lastWave makes the first onDraw emit a ring at once.
            lastWave = 0;
            invalidate();
        }
    }

    public void stop() {
        running = false;
        // Clearing the rings makes stop take effect at once, instead of letting the rings fade
        // out.
        waveStarts.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long now = SystemClock.uptimeMillis();
        if (running && now - lastWave >= speed) {
            waveStarts.add(now);
            lastWave = now;
        }
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        int alpha = paint.getAlpha();
        for (Iterator<Long> it = waveStarts.iterator(); it.hasNext(); ) {
            // Age as a fraction of 2000 ms: a ring 500 ms old is at 0.25, so its radius is 62.5%
            // of the maximum and its alpha is 75% of the base.
            float progress = (now - it.next()) / (float) WAVE_DURATION;
            if (progress >= 1) {
                it.remove();
                continue;
            }
            paint.setAlpha((int) (alpha * (1 - progress)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * (0.5f + 0.5f * progress), paint);
        }
        // Restoring the base alpha makes the next frame fade from the same starting value.
        paint.setAlpha(alpha);
        if (running || !waveStarts.isEmpty()) {
            postInvalidateDelayed(16);
        }
    }
}
