/*
 * A horizontal radio group that builds buttons from text and keeps them in a list in the same
 * order as its child views. The button added while the list is empty becomes checked.
 */
package com.daltavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹框顶部的一排单选标签, 第一个加入的选中
 */
public class RadioTabHeader extends RadioGroup {
    private final List<View> items = new ArrayList<>();

    public RadioTabHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void addItem(int index, String text) {
        RadioButton item = new RadioButton(getContext());
        // Each button needs a unique id, because RadioGroup checks and unchecks its children by
        // id.
        item.setId(View.generateViewId());
        item.setText(text);
        item.setTextColor(0xFF333333);
        items.add(index, item);
        addView(item, index);
        if (items.size() == 1) {
            check(item.getId());
        }
    }

    public List<View> getItems() {
        return items;
    }
}
