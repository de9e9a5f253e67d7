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

/**
 * List adapter for team video rooms, using the same item layout as the team rows of the recycler
 * adapter.
 */
public class MyListVideoAdapter extends BaseAdapter {

    private List<VideoRoom> list = new ArrayList<>();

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
        MyTeamViewHolder headViewHolder = null;

        if (convertView == null) {
            DaltaviaItemLiveViewBinding headerBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.daltavia_item_live_view, parent, false);
            headViewHolder = new MyTeamViewHolder(headerBinding);
            convertView = headerBinding.getRoot();
            convertView.setTag(headViewHolder);
        } else {
            headViewHolder = (MyTeamViewHolder) convertView.getTag();
        }

        final VideoRoom room = list.get(position);
        headViewHolder.headerBinding.iconLiving.setColor(waveColor);
        // The speaking animation starts for every row here, whether or not a guest is present.
        showHeaderSpeakingEffect(headViewHolder);

        // With a guest, the row shows the guest's avatar and name; without one, it shows the
        // host's avatar and a blank guest label.
        if (null != room.invite_female) {
            headViewHolder.headerBinding.daltaviaLoveLiveItemGuest.setText(room.invite_female.member.nickname);
            ImageDownloader.getInstance().loadCirCle(context, headViewHolder.headerBinding.daltaviaLoveLiveItemAvatar, room.invite_female.member.avatar_url, R.drawable.mi_user_default_avatar);
        } else {
            ImageDownloader.getInstance().loadCirCle(context, headViewHolder.headerBinding.daltaviaLoveLiveItemAvatar, room.member.avatar_url, R.drawable.mi_user_default_avatar);
            headViewHolder.headerBinding.daltaviaLoveLiveItemGuest.setText("");
        }

        headViewHolder.headerBinding.daltaviaLoveLiveItemLayout.setBackgroundResource(R.drawable.daltavia_img_live_item_bg_2);
        // A null team blanks the count, so a recycled view keeps no old value.
        headViewHolder.headerBinding.textCount.setText(null != list.get(position).team ? "" + list.get(position).team.total_count : "");

        headViewHolder.headerBinding.layoutLive.setVisibility(View.GONE);
        headViewHolder.headerBinding.layoutVideo.setVisibility(null != list.get(position).team ? View.VISIBLE : View.GONE);
        headViewHolder.headerBinding.daltaviaLoveLiveItemTheme.setText(!TextUtils.isEmpty(room.name) ? room.name : "");
        headViewHolder.headerBinding.daltaviaLoveLiveItemHost.setVisibility(View.GONE);
        headViewHolder.headerBinding.daltaviaVideoLiveItemHost.setVisibility(View.VISIBLE);
        // Both room.member and its nickname are read with no null check; a room without a member
        // throws here.
        headViewHolder.headerBinding.daltaviaVideoLiveItemHost.setText("主持人：" + room.member.nickname);

        headViewHolder.headerBinding.daltaviaLoveLiveItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NimLiveUtils.startTeamVideoLive(context, room, null, null);
            }
        });
        return convertView;
    }

    /**
     * Extends RecyclerView.ViewHolder only so it can hold the binding; inside a BaseAdapter it is
     * used as a plain tag.
     */
    class MyTeamViewHolder extends RecyclerView.ViewHolder {
        DaltaviaItemLiveViewBinding headerBinding;

        public MyTeamViewHolder(DaltaviaItemLiveViewBinding binding) {
            super(binding.getRoot());
            headerBinding = binding;
        }
    }

    private void showHeaderSpeakingEffect(MyTeamViewHolder holder) {
        holder.headerBinding.iconLiving.setVisibility(View.VISIBLE);
        holder.headerBinding.iconLiving.setSpeed(800);
        holder.headerBinding.iconLiving.start();
    }
}
