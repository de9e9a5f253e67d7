/*
 * Adapter for a checkable list of members: each row shows an avatar, a nickname and an info line,
 * and its tick is recorded in checkMap by adapter position. onBindViewHolder hands each row to
 * initView, which fills the views and wires a row click that flips the checkbox. It also wires a
 * checkbox listener that writes the map, then restores the box from the map. getCheckList turns
 * checked positions into member_id values from the same list, so a checked position refers to
 * whatever member sits there when it is called.
 */
package com.daltavia.view.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.ImageDownloader;
import com.elvavik.utils.Logger;
import com.daltavia.model.Member;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaItemSelfChooseDialogBinding;

public class VideoInviteRecommendsAdapter extends RecyclerView.Adapter {
    private List<Member> list;
    private Context context;
    private final String TAG = VideoInviteRecommendsAdapter.class.getSimpleName();
    /**
     * Maps position to checked state; an unchecked position keeps an entry with false, and a
     * position never touched has no entry.
     */
    private Map<Integer, Boolean> checkMap = new HashMap<>();

    /**
     * The list reference is kept as passed; getItemCount and getCheckList read it directly, so
     * later changes to it show in both.
     */
    public VideoInviteRecommendsAdapter(Context context, List<Member> list) {
        super();
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        DaltaviaItemSelfChooseDialogBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.daltavia_item_self_choose_dialog, viewGroup, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder vh = (ViewHolder) viewHolder;
        Member item = list.get(position);
        initView(vh, item, position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    private void initView(final ViewHolder viewHolder, final Member item, final int index) {
        ImageDownloader.getInstance().loadCirCle(context, viewHolder.iv_item_view_invite_avater,
                item.avatar_url, R.drawable.daltavia_img_avatar_bg);

        viewHolder.tv_item_view_invite_nickname.setText(TextUtils.isEmpty(item.nickname) ? "" : item.nickname);

        // Parts are joined with " | ", skipping zero numbers and empty strings. Age 25, height
        // 170, no location and salary "5k" give "25 | 170 | 5k"; with age 0 the text starts " |
        // 170".
        String baseInfoStr = "";
        baseInfoStr = baseInfoStr.concat(item.age == 0 ? "" : (item.age + ""))
                .concat(item.height == 0 ? "" : " | " + item.height)
                .concat(TextUtils.isEmpty(item.location) ? "" : " | " + item.location)
                .concat(TextUtils.isEmpty(item.salary) ? "" : " | " + item.salary);

        viewHolder.baseInfoText.setText(baseInfoStr);

        // Clicking anywhere on the row flips the checkbox, which fires the listener below and so
        // updates checkMap.
        viewHolder.layout_videoinvite_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewHolder.cb_item_view_invite_select.setChecked(!viewHolder.cb_item_view_invite_select.isChecked());
            }
        });


        // Set before the state is restored below, so a recycled holder's old listener, which
        // captured a different index, is not fired with this row's state. Restoring then writes
        // the value back under this index.
        viewHolder.cb_item_view_invite_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                checkMap.put(index, isChecked);
            }
        });

        // Recycled holders keep the previous row's tick, so every bind sets it explicitly;
        // positions with no entry show unchecked.
        if (checkMap.containsKey(index)) {
            viewHolder.cb_item_view_invite_select.setChecked(checkMap.get(index));
        } else {
            viewHolder.cb_item_view_invite_select.setChecked(false);
        }
    }


    /**
     * Holds the views taken from the row binding, so binds do not look them up again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_item_view_invite_avater;
        TextView tv_item_view_invite_nickname, baseInfoText;
        CheckBox cb_item_view_invite_select;
        LinearLayout layout_videoinvite_dialog;

        public ViewHolder(DaltaviaItemSelfChooseDialogBinding binding) {
            super(binding.getRoot());
            baseInfoText = binding.baseInfoText;
            iv_item_view_invite_avater = binding.ivItemViewInviteAvater;
            tv_item_view_invite_nickname = binding.tvItemViewInviteNickname;
            cb_item_view_invite_select = binding.cbItemViewInviteSelect;
            layout_videoinvite_dialog = binding.layoutVideoinviteDialog;
        }
    }

    /**
     * HashMap iteration does not follow position order, so the ids come out in no set order.
     * Positions at or past the list size are skipped: with {0: true, 2: false, 5: true} and three
     * members, only the member at 0 is returned.
     */
    public List<String> getCheckList() {
        List<String> checkList = new ArrayList<>();

        for (int key : checkMap.keySet()) {
            Logger.i(TAG, "getCheckList :: key = " + key + ", checked = " + checkMap.get(key));
            // 被选中的成员，key 为列表位置
            if (checkMap.get(key)) {
                int index = key;
                Logger.i(TAG, "getCheckList :: index = " + index);

                if (list.size() > index) {
                    checkList.add(list.get(index).member_id);
                }
            }
        }

        Logger.i(TAG, "getCheckList :: checkList size = " + checkList.size());
        return checkList;
    }
}
