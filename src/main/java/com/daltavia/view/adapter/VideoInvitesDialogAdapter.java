/*
 * Fills a RecyclerView with one row per Member, showing profile text, badges and a round avatar,
 * and lets the user pick at most one row through each row's CheckBox. The check listener keeps
 * three pieces of selection state in step. selectPoisition holds the chosen index, cbList holds
 * the CheckBox shown as chosen, and the caller's checkList holds the chosen member_id or nothing.
 * setInviteType only changes which rows get the rose badge, so it has to be set before rows are
 * bound. clearStatus resets the chosen index and checkList for later binds.
 */
package com.daltavia.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavik.utils.ImageDownloader;
import com.daltavia.model.Member;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;

public class VideoInvitesDialogAdapter extends RecyclerView.Adapter {

    /**
     * Rows in display order. getItemCount and onBindViewHolder read it directly, so a caller that
     * changes it must notify the adapter.
     */
    private List<Member> list;
    private Context context;
    /**
     * The caller's own list object is stored here, and setSelect and clearStatus write to it, so
     * the caller sees the chosen member_id without asking the adapter.
     */
    private List<String> checkList;
    /**
     * Holds at most the one CheckBox last checked, so the next check can uncheck it.
     */
    private List<CheckBox> cbList;
    /**
     * Together with sex, this decides the rose badge, which shows only when sex is 0 and type
     * equals "one".
     */
    private String type = "one";
    private int sex = 0;
    /**
     * Index of the chosen row, or -1 for none. Bind uses it to restore the state of each recycled
     * box.
     */
    private int selectPoisition = -1;
    private boolean isTeamVideo;

    public VideoInvitesDialogAdapter(List<Member> list, Context context, List checkList) {
        this.list = list;
        this.context = context;
        this.checkList = checkList;
        cbList = new ArrayList<>();
    }

    /**
     * Only the rose badge check in initView reads these, so rows already bound keep their old
     * badge until they are bound again.
     */
    public void setInviteType(int sex, String type) {
        this.sex = sex;
        this.type = type;
    }

    public void setIsTeamVideo(boolean isTeamVideo) {
        this.isTeamVideo = isTeamVideo;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing attachToRoot false lets RecyclerView add the row itself while the parent still
        // supplies the layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_view_video_invite, parent, false);
        return new ViewHolder(view);
    }


    /**
     * Looks up each row view once when the holder is created, so binding a recycled row needs no
     * findViewById calls.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_online;
        TextView tv_item_view_invite_age;
        TextView tv_item_view_invite_nickname;
        ImageView iv_item_view_invite_avater;
        ImageView iv_item_view_invite_like;
        TextView tv_item_view_invite_height;
        TextView tv_item_view_invite_money;
        TextView tv_ttem_view_invite_addr;
        TextView tv_item_view_invite_work;
        CheckBox cb_item_view_invite_select;
        LinearLayout layout_videoinvite_dialog;
        TextView tv_item_view_invite_call_count;
        ImageView imgPraise;
        LinearLayout layoutAuth;

        public ViewHolder(View view) {
            super(view);
            iv_online = (ImageView) view.findViewById(R.id.img_online);
            tv_item_view_invite_age = (TextView) view.findViewById(R.id.tv_item_view_invite_age);
            iv_item_view_invite_avater = (ImageView) view.findViewById(R.id.iv_item_view_invite_avater);
            iv_item_view_invite_like = (ImageView) view.findViewById(R.id.iv_item_view_invite_like);
            tv_item_view_invite_nickname = (TextView) view.findViewById(R.id.tv_item_view_invite_nickname);
            tv_item_view_invite_height = (TextView) view.findViewById(R.id.tv_item_view_invite_height);
            tv_item_view_invite_money = (TextView) view.findViewById(R.id.tv_item_view_invite_money);
            tv_ttem_view_invite_addr = (TextView) view.findViewById(R.id.tv_item_view_invite_addr);
            tv_item_view_invite_work = (TextView) view.findViewById(R.id.tv_item_view_invite_work);
            cb_item_view_invite_select = (CheckBox) view.findViewById(R.id.cb_item_view_invite_select);
            layout_videoinvite_dialog = (LinearLayout) view.findViewById(R.id.layout_videoinvite_dialog);
            tv_item_view_invite_call_count = (TextView) view.findViewById(R.id.tv_item_view_invite_call_count);
            imgPraise = (ImageView) view.findViewById(R.id.iv_item_view_invite_praise);
            layoutAuth = (LinearLayout) view.findViewById(R.id.layout_auth);

        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        final Member member = list.get(position);

        initView(viewHolder, member, position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids follow positions, not members, when the list
        // changes.
        return position;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private void initView(final ViewHolder holder, final Member member, final int index) {
        // Concatenating with an empty string makes a String, so the text overload of setText is
        // used whatever type age has.
        holder.tv_item_view_invite_age.setText(member.age + "");
        holder.tv_item_view_invite_nickname.setText(member.nickname + "");
        holder.tv_item_view_invite_height.setText(member.height + "cm");
        holder.tv_item_view_invite_money.setText(member.salary != null ? member.salary : "");
        holder.tv_ttem_view_invite_addr.setText(member.location != null ? member.location : "");
        holder.tv_item_view_invite_work.setText("");
        holder.tv_item_view_invite_call_count.setText("被呼" + member.invite_count + "次");
        holder.iv_online.setVisibility(member.online == 1 ? View.VISIBLE : View.GONE);
        // Four cases come from two flags. Both true shows praise_three, only male_like shows
        // praise_one, only female_like shows praise_two, and neither hides the view so a recycled
        // row drops an old icon.
        if (member.male_like && member.female_like) {
            holder.imgPraise.setVisibility(View.VISIBLE);
            holder.imgPraise.setImageResource(R.drawable.daltavia_icon_praise_three);
        } else if (member.male_like && !member.female_like) {
            holder.imgPraise.setVisibility(View.VISIBLE);
            holder.imgPraise.setImageResource(R.drawable.daltavia_icon_praise_one);
        } else if (!member.male_like && member.female_like) {
            holder.imgPraise.setVisibility(View.VISIBLE);
            holder.imgPraise.setImageResource(R.drawable.daltavia_icon_praise_two);
        } else {
            holder.imgPraise.setVisibility(View.GONE);
        }
        // requests is checked first, so a member with both requests and has_rose gets the like
        // icon, not the rose one.
        if (member.requests) {
            holder.iv_item_view_invite_like.setVisibility(View.VISIBLE);
            holder.iv_item_view_invite_like.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.daltavia_icon_videoinvite_like));
        } else if (member.has_rose && sex == 0 && "one".equals(type)) {
            holder.iv_item_view_invite_like.setVisibility(View.VISIBLE);
            holder.iv_item_view_invite_like.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.daltavia_icon_enough_rose));
        } else {
            holder.iv_item_view_invite_like.setVisibility(View.GONE);
        }

        // A tap anywhere on the row flips the box, which then runs the check listener below just
        // like a direct tap.
        holder.layout_videoinvite_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.cb_item_view_invite_select.setChecked(!holder.cb_item_view_invite_select.isChecked());
            }
        });

        if (context != null) {
            ImageDownloader.getInstance().loadCirCle(context, holder.iv_item_view_invite_avater, member.avatar_url + "", R.drawable.daltavia_img_avatar_bg);
        }

        // Example: row 1 is chosen and row 3 gets checked. selectPoisition becomes 3 and row 1's
        // box is unchecked. Its listener sees false for index 1 and only removes it from cbList.
        // Row 3's box then replaces it in cbList, and setSelect leaves checkList holding only row
        // 3's member_id.
        holder.cb_item_view_invite_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // single selection: uncheck the previously checked box
                if (isChecked) {
                    // Checking a new box unchecks the previous one held in cbList. That nested
                    // uncheck re-enters this listener with false for a row that is no longer the
                    // selected one, so it keeps this selection and only drops that box from cbList.
                    selectPoisition = index;
                    if (cbList.size() > 0) {
                        cbList.get(0).setChecked(false);
                        cbList.clear();
                        cbList.add(holder.cb_item_view_invite_select);
                    } else {
                        cbList.add(holder.cb_item_view_invite_select);
                    }
                } else if (index == selectPoisition) {
                    // Unchecking the selected row drops the whole selection.
                    selectPoisition = -1;
                    cbList.clear();
                } else {
                    // Another row unchecked (the nested uncheck above, or a recycled box rebound to
                    // another row) keeps the selection and checkList; that box is no longer in sight
                    // as the selected one.
                    cbList.remove(holder.cb_item_view_invite_select);
                    return;
                }

                // Reached only for a new check or for unchecking the chosen row, so checkList ends
                // as one member_id or empty.
                setSelect(holder.cb_item_view_invite_select.isChecked(), member);
            }
        });

        // The listener is already attached, so any state change here goes through it. Setting
        // every box from selectPoisition also clears a check left on a recycled box by another
        // row.
        if (selectPoisition != -1) {
            holder.cb_item_view_invite_select.setChecked(index == selectPoisition);
        } else {
            holder.cb_item_view_invite_select.setChecked(false);
        }

        holder.layoutAuth.setVisibility(member.auth_success ? View.GONE : View.VISIBLE);
    }

    /**
     * Clearing first keeps checkList to at most one id, and status false leaves it empty.
     */
    private void setSelect(boolean status, Member member) {
        checkList.clear();
        if (status) {
            checkList.add(member.member_id);
        }
    }

    /**
     * cbList and the boxes on screen are left as they are. Rows bound afterwards show unchecked,
     * because selectPoisition is -1.
     */
    public void clearStatus() {
        checkList.clear();
        selectPoisition = -1;
    }

}
