/*
 * Adapts a list of cupids to cells: each bind sets the nickname and the short tags joined by
 * spaces, and wires the avatar to an optional listener. The list is held by reference, so changes
 * the owner makes show only after the adapter is notified.
 */
package com.daltavia.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltavia.model.Cupid;

import java.util.List;

import me.daltavia.R;

/**
 * 红娘列表适配器: 每格一位红娘, 头像、昵称和前几个标签, 点头像交给 ClickListener
 */
public class CupidListAdapter extends RecyclerView.Adapter<CupidListAdapter.ViewHolder> {

    private List<Cupid> cupids;

    private Context context;

    /**
     * Can stay null, and taps are then ignored; because the handler reads it at click time,
     * setListener also works after items are bound.
     */
    private ClickListener listener;

    public CupidListAdapter(List<Cupid> cupids, Context context) {
        this.cupids = cupids;
        this.context = context;
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.daltavia_item_cupid, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Cupid cupid = cupids.get(position);
        // Reads cupid.member directly, so each cupid must carry a member.
        holder.nickname.setText(cupid.member.nickname);
        // Tags are joined with spaces, so [a, b] shows as "a b".
        holder.tags.setText(TextUtils.join(" ", cupid.getShortTags()));
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.clickAvatar(cupid);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return cupids.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView nickname;
        TextView tags;

        ViewHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.cupid_avatar);
            nickname = (TextView) itemView.findViewById(R.id.cupid_nickname);
            tags = (TextView) itemView.findViewById(R.id.cupid_tags);
        }
    }

    /**
     * 点击红娘头像
     */
    public interface ClickListener {
        void clickAvatar(Cupid cupid);
    }
}
