/*
 * Fills DialogItem rows with a team member's avatar, nickname, sex, matchmaker and VIP marks, age,
 * height and salary, and reports row taps. The constructor stores the member list along with the
 * team and room ids. onCreateViewHolder wraps each inflated binding in a DialogItem, and
 * onBindViewHolder passes it to init. A tap passes the member id to the clickListener given to
 * setListener and counts the tap with StatUtil.
 */
package com.daltavia.view.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvavik.model.CurrentMember;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.ImageDownloader;
import com.elvavik.utils.StatUtil;
import com.daltavia.model.TeamMembers;
import com.daltavia.model.V2Member;
import com.daltavia.view.DialogItem;

import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaItemDialogViewBinding;

public class TeamActiveMoreMemberAdapter extends RecyclerView.Adapter {

    private Context context;
    private String teamId;
    private String videoRoomId;
    private List<TeamMembers> list;
    private CurrentMember currentMember;
    /**
     * Null until setListener is called; taps before that are only counted.
     */
    private clickListener listener;


    public TeamActiveMoreMemberAdapter(Context context, String teamId, String videoRoomId, List<TeamMembers> list) {
        this.context = context;
        this.teamId = teamId;
        this.videoRoomId = videoRoomId;
        this.list = list;
        // Read once at construction; it is not used.
        currentMember = CurrentMember.mine(context);
    }

    public void setListener(clickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DaltaviaItemDialogViewBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.daltavia_item_dialog_view, parent, false);
        return new DialogItem(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DialogItem item = (DialogItem) holder;
        init(item, position);
    }

    @Override
    public int getItemCount() {
        // The list is used without a null check, so the constructor must get a non-null list.
        return list.size();
    }

    private void init(DialogItem holder, int position) {
        // When the member is null nothing in the row is set, so a recycled holder keeps what it
        // showed before.
        final V2Member member = list.get(position).member;
        if (null != member) {
            ImageDownloader.getInstance().loadCirCle(holder.imageAvatar, member.avatar_url, R.drawable.mi_user_default_avatar);
            holder.textNickname.setText(member.nickname);
            // sex 0 selects the green background and the male icon, and any other value the pink
            // background and the female icon; the matchmaker icon follows the same split.
            holder.layoutSex.setBackgroundResource(member.sex == 0 ? R.color.daltavia_complement_dark_green_color : R.color.daltavia_complement_pink_color);
            holder.imageSex.setImageResource(member.sex == 0 ? R.drawable.daltavia_img_live_male_icon : R.drawable.daltavia_img_live_female_icon);
            // Matchmakers show the matchmaker icon in place of the sex icon.
            holder.imageSex.setVisibility(member.is_matchmaker ? View.GONE : View.VISIBLE);
            holder.imgMatchmaker.setVisibility(member.is_matchmaker ? View.VISIBLE : View.GONE);
            holder.imgMatchmaker.setImageResource(member.sex == 0 ? R.drawable.daltavia_icon_male_matchmaker : R.drawable.guanrenzheng);
            holder.ImgVip.setVisibility(member.vip ? View.VISIBLE : View.GONE);
            // VIP nicknames are red (#ff0000) and the others dark grey (#474747).
            holder.textNickname.setTextColor(member.vip ? Color.parseColor("#ff0000") : Color.parseColor("#474747"));
            holder.textAge.setText(member.age + "");
            // Shown only for a positive height, e.g. 170 gives "170cm"; the text is set even when
            // the view is hidden.
            holder.textHeight.setVisibility(member.height > 0 ? View.VISIBLE : View.GONE);
            holder.textHeight.setText(member.height + "cm");
            // Salary is set only when detail exists, and an empty salary leaves a blank.
            if (null != member.detail) {
                holder.textIncome.setText(!TextUtils.isEmpty(member.detail.getSalary()) ? member.detail.getSalary() : "");
            }

            holder.layoutItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener field is read at click time, so a listener set after binding
                    // still receives taps.
                    if (null != listener) {
                        listener.click(member.id);
                    }
                    StatUtil.count(context, "click_team_active_member", "page_team_active_member");
                }
            });

        }
    }

    /**
     * Receives the id of the member whose row was tapped.
     */
    public interface clickListener {

        void click(String memberId);
    }
}
