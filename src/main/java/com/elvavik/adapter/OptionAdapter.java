/*
 * Shows options as single-line text rows. The row whose text equals selectedText gets the main
 * colour; every other row gets the dark text colour.
 */
package com.elvavik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvavik.R;
import com.elvavik.model.Option;

import java.util.ArrayList;

/**
 * 选项列表, 文字与当前选择相同的一行用主色标出
 */
public class OptionAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Option> options;
    private String selectedText;

    public OptionAdapter(Context context, ArrayList<Option> options, String selectedText) {
        this.context = context;
        this.options = options;
        this.selectedText = selectedText;
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public Object getItem(int position) {
        return options.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The root of the platform's simple_list_item_1 layout is a TextView, so a new or
            // recycled row is cast directly.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        TextView text = (TextView) convertView;
        String optionText = options.get(position).getText();
        text.setText(optionText);
        // The colour is set on every bind because a recycled row may still carry the highlight. A
        // null selectedText highlights no row.
        text.setTextColor(context.getColor(optionText.equals(selectedText) ? R.color.mi_color_main : R.color.mi_color_text_dark));
        return convertView;
    }
}
