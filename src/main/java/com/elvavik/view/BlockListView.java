/*
 * Builds a vertical list of profile rows, each an inflated layout with an icon, a label and a
 * value. Each add method appends a row through addRow and makes it clickable. A click opens one or
 * more AlertDialog lists through choose, and the final pick updates the row's value text and then
 * reaches the caller's SelectListener. addItem picks once, addItem2 picks a start and then an end,
 * and addTwinStageItem picks a group and then an option inside it.
 */
package com.elvavik.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavik.model.Configuration;
import com.elvavik.model.Option;

import java.util.List;

import me.daltavia.R;

/**
 * 一列资料项: 每行是名称和当前值, 点一行从选项里选, 选好后显示并告诉 SelectListener
 */
public class BlockListView extends LinearLayout {
    /**
     * Rows created later by addRow read this flag; setLeftImgVisible also changes rows that
     * already exist.
     */
    private boolean leftImgVisible = true;

    /**
     * Receives the Option that was picked; for addItem2 it is a new Option built from two picks,
     * not one taken from the lists.
     */
    public interface SelectListener {
        void onChanged(Option option);
    }

    public BlockListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setLeftImgVisible(boolean visible) {
        leftImgVisible = visible;
        // Walks the existing children so that rows added before this call change too.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).findViewById(R.id.block_item_icon).setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /**
     * 单选一项
     */
    public void addItem(String label, String value, final List<Option> options, final SelectListener listener) {
        // The click handler goes on the value text's parent view in the inflated row.
        final TextView valueText = addRow(label, value);
        ((View) valueText.getParent()).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label becomes the dialog title, and a null or empty option list makes choose
                // return without showing anything.
                choose(label, options, new SelectListener() {
                    @Override
                    public void onChanged(Option option) {
                        // The row shows the pick before the listener hears of it, so the new text
                        // is already in place when the listener runs.
                        valueText.setText(option.getText());
                        listener.onChanged(option);
                    }
                });
            }
        });
    }

    /**
     * 选一个范围: 先选起点再选终点; 交出的选项值为起点的值, 文字为终点的值
     */
    public void addItem2(final String label, String value, final List<Option> first, final List<Option> second, final SelectListener listener) {
        final TextView valueText = addRow(label, value);
        ((View) valueText.getParent()).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(label, first, new SelectListener() {
                    @Override
                    public void onChanged(final Option start) {
                        // The second dialog opens only after a first pick, and dismissing either
                        // dialog leaves the row and the listener untouched.
                        choose(label, second, new SelectListener() {
                            @Override
                            public void onChanged(Option end) {
                                // The row reads "start-end"; for example, picks with texts 20 and
                                // 30 show "20-30".
                                valueText.setText(start.getText() + "-" + end.getText());
                                // For example, a start value of 20 and an end value of 30 give an
                                // Option whose value is 20 and whose text is "30".
                                listener.onChanged(new Option(start.getValue(), String.valueOf(end.getValue())));
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * 两级选择: 先选大类, 再选其中一项
     */
    public void addTwinStageItem(final String label, String value, final List<Configuration.OptionGroup> groups, final SelectListener listener) {
        final TextView valueText = addRow(label, value);
        ((View) valueText.getParent()).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no groups a click does nothing.
                if (groups == null || groups.isEmpty()) {
                    return;
                }
                // The group texts fill the first dialog, and the index tapped selects the group
                // whose options go on to choose.
                String[] names = new String[groups.size()];
                for (int i = 0; i < names.length; i++) {
                    names[i] = groups.get(i).getText();
                }
                new AlertDialog.Builder(getContext()).setTitle(label).setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // If the chosen group's options are null or empty, choose shows nothing
                        // and the row keeps its text.
                        choose(label, groups.get(which).getOptions(), new SelectListener() {
                            @Override
                            public void onChanged(Option option) {
                                valueText.setText(option.getText());
                                listener.onChanged(option);
                            }
                        });
                    }
                }).show();
            }
        });
    }

    private TextView addRow(String label, String value) {
        // Inflating with a null parent and then calling addView gives the row this list's default
        // layout params, not those on the layout's root element.
        View row = inflate(getContext(), R.layout.mi_item_block_list, null);
        row.findViewById(R.id.block_item_icon).setVisibility(leftImgVisible ? VISIBLE : GONE);
        ((TextView) row.findViewById(R.id.block_item_label)).setText(label);
        TextView valueText = row.findViewById(R.id.block_item_value);
        valueText.setText(value);
        addView(row);
        return valueText;
    }

    private void choose(String title, final List<Option> options, final SelectListener listener) {
        if (options == null || options.isEmpty()) {
            return;
        }
        // Option texts are listed in list order, so the index tapped maps straight back through
        // options.get(which).
        String[] texts = new String[options.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = options.get(i).getText();
        }
        new AlertDialog.Builder(getContext()).setTitle(title).setItems(texts, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onChanged(options.get(which));
            }
        }).show();
    }
}
