/*
 * Shows team video rooms in an AdapterView, one row per VideoRoom, and opens the team live room
 * when a row is tapped. The constructor reads the wave colour once from the context's theme.
 * getView reuses rows through a holder kept in the view tag, starts the speaking animation, and
 * fills the guest, count, theme and host text from the room. It then wires the row click to
 * NimLiveUtils.startTeamVideoLive.
 */
package com.daltavia.view.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.databinding.DataBindingUtil;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.elvavik.utils.ImageDownloader;
import com.daltavia.model.live.VideoRoom;
import com.daltavia.utils.NimLiveUtils;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaItemLiveViewBinding;

public class MyListVideoAdapter extends BaseAdapter {

    private List<VideoRoom> list = new ArrayList<>();

    /**
     * Read once in the constructor and applied to the wave view of every row on each bind.
     */
    private int waveColor;

    private Context context;

    public MyListVideoAdapter(Context context) {
        this.context = context;
        // Index 7 of the LiveAvatarView styleable gives the wave colour, with a translucent
        // fallback when the attribute is unset; the TypedArray is recycled once it is read.
        TypedArray typedArray = context.obtainStyledAttributes(null, R.styleable.LiveAvatarView, 0, 0);
        waveColor = typedArray.getColor(R.styleable.LiveAvatarView_live_avatar_wave_color, ContextCompat.getColor(context, R.color.daltavia_bg_translucent_color3));
        typedArray.recycle();
    }

    /**
     * Keeps the caller's list itself rather than a copy, and leaves the caller's lists as they
     * are; null counts as empty.
     */
    public void setList(List<VideoRoom> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        MyTeamViewHolder viewHolder = null;

        if (convertView == null) {
            // Inflated against parent with attach set to false, so the row takes the parent's
            // layout params but is added to it by the AdapterView itself.
            DaltaviaItemLiveViewBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.daltavia_item_live_view, parent, false);
            viewHolder = new MyTeamViewHolder(binding);
            convertView = binding.getRoot();
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MyTeamViewHolder) convertView.getTag();
        }

        // Final so the click listener captures this row's room instead of reading the list again
        // when tapped.
        final VideoRoom room = list.get(position);
        // The colour and the animation are applied on every bind, so each row shows the running
        // wave whether or not a guest is present.
        viewHolder.binding.iconLiving.setColor(waveColor);
        showTeamSpeakingEffect(viewHolder);

        // With an invited female guest the row shows her nickname and avatar; otherwise it shows
        // the host's avatar and blanks the guest text, which also clears text left over from a
        // recycled row.
        if (null != room.invite_female) {
            viewHolder.binding.daltaviaLoveLiveItemGuest.setText(room.invite_female.member.nickname);
            ImageDownloader.getInstance().loadCirCle(context, viewHolder.binding.daltaviaLoveLiveItemAvatar, room.invite_female.member.avatar_url, R.drawable.mi_user_default_avatar);
        } else {
            ImageDownloader.getInstance().loadCirCle(context, viewHolder.binding.daltaviaLoveLiveItemAvatar, room.member.avatar_url, R.drawable.mi_user_default_avatar);
            viewHolder.binding.daltaviaLoveLiveItemGuest.setText("");
        }

        viewHolder.binding.daltaviaLoveLiveItemLayout.setBackgroundResource(R.drawable.daltavia_img_live_item_bg_2);
        // Shows team.total_count as text, e.g. 12 becomes "12", or a blank when the room has no
        // team; layoutVideo is shown under the same condition.
        viewHolder.binding.textCount.setText(null != list.get(position).team ? "" + list.get(position).team.total_count : "");

        viewHolder.binding.layoutLive.setVisibility(View.GONE);
        viewHolder.binding.layoutVideo.setVisibility(null != list.get(position).team ? View.VISIBLE : View.GONE);
        viewHolder.binding.daltaviaLoveLiveItemTheme.setText(!TextUtils.isEmpty(room.name) ? room.name : "");
        // The love-host label is hidden and the video-host label carries the host text instead, so
        // room.member must be non-null for every room.
        viewHolder.binding.daltaviaLoveLiveItemHost.setVisibility(View.GONE);
        viewHolder.binding.daltaviaVideoLiveItemHost.setVisibility(View.VISIBLE);
        viewHolder.binding.daltaviaVideoLiveItemHost.setText("主持人：" + room.member.nickname);

        viewHolder.binding.daltaviaLoveLiveItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NimLiveUtils.startTeamVideoLive(context, room, null, null);
            }
        });
        return convertView;
    }

    /**
     * Extends RecyclerView.ViewHolder but here only serves as the view tag that holds the row's
     * binding.
     */
    class MyTeamViewHolder extends RecyclerView.ViewHolder {
        DaltaviaItemLiveViewBinding binding;

        public MyTeamViewHolder(DaltaviaItemLiveViewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Makes the wave visible and starts it at speed 800; getView calls this for every row.
     */
    private void showTeamSpeakingEffect(MyTeamViewHolder holder) {
        holder.binding.iconLiving.setVisibility(View.VISIBLE);
        holder.binding.iconLiving.setSpeed(800);
        holder.binding.iconLiving.start();
    }
}
