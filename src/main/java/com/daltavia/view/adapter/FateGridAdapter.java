/*
 * Shows each member of a list as a card in a RecyclerView and opens that member's profile when a
 * card is tapped. Each bind loads the avatar through ImageDownloader with a default image, fills
 * in the nickname and a formatted age, height and location line, and attaches a click listener.
 * The listener counts a stat and starts MemberDetailActivity2 through the owning fragment, with
 * the member id as target_id. The list is held by reference, so the caller changes it and notifies
 * the adapter.
 */
package com.daltavia.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltavia.fragment.FateFragment;
import com.daltavia.model.Member;
import com.elvavik.MemberDetailActivity2;
import com.elvavik.utils.ImageDownloader;
import com.elvavik.utils.StatUtil;

import java.util.List;

import me.daltavia.R;

/**
 * 缘分卡片适配器: 每张卡片是一位会员 (头像、昵称、年龄身高所在地), 点开看其资料
 */
public class FateGridAdapter extends RecyclerView.Adapter<FateGridAdapter.ViewHolder> {

    /**
     * Read on every bind and by getItemCount, so its size sets how many cards exist.
     */
    private List<Member> members;

    private Context context;

    private FateFragment fragment;

    public FateGridAdapter(List<Member> members, Context context, FateFragment fragment) {
        this.members = members;
        this.context = context;
        this.fragment = fragment;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.daltavia_item_member_card, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Member member = members.get(position);
        ImageDownloader.getInstance().load(context, holder.avatar, member.avatar_url, R.drawable.daltavia_default_avatar);
        holder.nickname.setText(member.nickname);
        // The profile page formats its info line with the same resource, so a card and its profile
        // show age, height and location the same way.
        holder.info.setText(context.getString(R.string.member_card_info, member.age, member.height, member.location));
        // A new listener is set on each bind because RecyclerView reuses item views. The captured
        // final member keeps a reused card from opening the member it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatUtil.count(context, "click_member_detail", "fate");
                Intent intent = new Intent();
                intent.putExtra("target_id", member.member_id);
                intent.setClass(context, MemberDetailActivity2.class);
                fragment.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView nickname;
        TextView info;

        ViewHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.member_avatar);
            nickname = (TextView) itemView.findViewById(R.id.member_nickname);
            info = (TextView) itemView.findViewById(R.id.member_info);
        }
    }
}
