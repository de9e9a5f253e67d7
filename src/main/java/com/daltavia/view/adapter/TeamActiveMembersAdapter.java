/*
 * Shows the avatars of a team's active members in an AdapterView and reports taps on them. The
 * member list and a LiveVideoClickListener are fixed at construction. getView reuses rows through
 * a MyViewHolder kept in the view tag and loads each member's circular avatar. It then sets a
 * click listener that passes the member id to the listener and counts the tap with StatUtil.
 */
package com.daltavia.view.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.elvavik.utils.ImageDownloader;
import com.elvavik.utils.StatUtil;
import com.daltavia.interfaces.LiveVideoClickListener;
import com.daltavia.model.TeamMembers;

import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaItemTeamActiveMemberBinding;

public class TeamActiveMembersAdapter extends BaseAdapter {

    /**
     * Kept as passed, without a copy or a null check, so it must not be null.
     */
    private List<TeamMembers> list;

    private LiveVideoClickListener listener;

    /**
     * Overwritten each time a new row is inflated; rows bind through the binding in their own
     * holder, not through this field.
     */
    private DaltaviaItemTeamActiveMemberBinding binding = null;

    private Context context;

    public TeamActiveMembersAdapter(Context context, List<TeamMembers> list, LiveVideoClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        MyViewHolder viewHolder = null;
        if (view == null) {
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.daltavia_item_team_active_member, viewGroup, false);
            view = binding.getRoot();
            viewHolder = new MyViewHolder(binding);
            view.setTag(viewHolder);
        } else {
            viewHolder = (MyViewHolder) view.getTag();
        }

        // The avatar is loaded only when the member exists, and the "" + url concatenation turns a
        // null URL into the text "null".
        if (list.get(position).member != null) {
            ImageDownloader.getInstance().loadCirCle(context, viewHolder.binding.imageAvatar, "" + list.get(position).member.avatar_url, R.drawable.mi_user_default_avatar);
        }

        viewHolder.binding.imageAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The member is looked up again at click time through the captured position. The
                // listener gets the id only when both the listener and the member exist, while the
                // StatUtil count runs on every tap.
                if (null != listener && null != list.get(position).member) {
                    listener.onClickShowDetailDailog(list.get(position).member.id);
                }
                StatUtil.count(context, "click_team_active_member", "page_live_video_room");
            }
        });
        return view;
    }

    class MyViewHolder {

        DaltaviaItemTeamActiveMemberBinding binding;

        public MyViewHolder(DaltaviaItemTeamActiveMemberBinding binding) {
            this.binding = binding;
        }
    }
}
