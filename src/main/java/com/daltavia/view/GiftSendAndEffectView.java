/*
 * A full-size overlay with a strip of equal-width gift labels along its bottom. show rebuilds the
 * strip from the given list and binds each label to the target id passed in. hide just makes the
 * overlay gone, and tapping the overlay outside the strip also calls it. The target is captured on
 * each show call, so a later call with another id rebinds every label.
 */
package com.daltavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltavia.model.live.Gift;

import java.util.List;

import me.daltavia.R;

/**
 * 送礼面板和礼物动效的区域: 打开时在底部列出礼物, 点一个就送给打开时选中的人; 点面板外收起
 */
public class GiftSendAndEffectView extends FrameLayout {

    public interface OnSendGiftListener {
        void onSendGift(Gift gift, String targetId);
    }

    private final LinearLayout panel;

    public GiftSendAndEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.HORIZONTAL);
        panel.setBackgroundResource(R.color.live_room_seat_bg);
        // A clickable strip takes taps that land between labels, so they never reach the overlay's
        // listener and close the panel.
        panel.setClickable(true);
        addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void show(List<Gift> gifts, final String targetId, final OnSendGiftListener listener) {
        // Clearing first stops repeated show calls from appending a second set of gifts.
        panel.removeAllViews();
        // 12dp in pixels; at density 2.0 this is 24px.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (final Gift gift : gifts) {
            TextView item = new TextView(getContext());
            item.setText(gift.name + "\n" + gift.price + "支玫瑰");
            item.setGravity(Gravity.CENTER);
            item.setTextColor(0xFFFFFFFF);
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onSendGift(gift, targetId);
                }
            });
            // Width 0 with weight 1 splits the row evenly, so with four gifts each label gets a
            // quarter of the width.
            panel.addView(item, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
