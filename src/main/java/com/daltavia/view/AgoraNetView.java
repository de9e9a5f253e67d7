/*
 * Shows the worse of the uplink and downlink quality levels reported by Agora as coloured text.
 */
package com.daltavia.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 声网报告的网络质量: 1-2 好, 3-4 一般, 5-6 差, 0 未知
 */
public class AgoraNetView extends TextView {
    public AgoraNetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNetworkQuality(int uplinkQuality, int downlinkQuality) {
        // Higher values are worse, so max picks the worse direction: up 1 and down 4 gives 4,
        // which shows "一般" in yellow.
        int quality = Math.max(uplinkQuality, downlinkQuality);
        // Only when both directions are 0 does the text read as still checking; an unknown
        // direction next to a known one is ignored.
        if (quality == 0) {
            setText("网络：检测中");
            setTextColor(Color.WHITE);
        } else if (quality <= 2) {
            setText("网络：好");
            setTextColor(Color.parseColor("#4CD964"));
        } else if (quality <= 4) {
            setText("网络：一般");
            setTextColor(Color.parseColor("#FFCC00"));
        } else {
            setText("网络：差");
            setTextColor(Color.parseColor("#FF3B30"));
        }
    }
}
