/*
 * Fills a grid of video room tiles for one section of the live home page, as a BaseAdapter over a
 * room list set through setList. getView reuses a row view when the grid offers one, keeping its
 * binding in the view's tag. init then writes the room's title, live state, host, female guest and
 * tap action into that row. The wave animation here follows whether a female guest is invited, not
 * whether the room is live, and its colour is read once in the constructor.
 */
package com.daltavia.view.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.databinding.DataBindingUtil;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.ImageDownloader;
import com.daltavia.model.live.VideoRoom;
import com.daltavia.utils.NimLiveUtils;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaItemLiveVideoBinding;

/**
 * 视频房间网格列表
 */
public class MyGridVideoListAdapter extends BaseAdapter {

    /**
     * Starts empty so getCount works before setList is called; a later null list is counted as
     * zero by getCount.
     */
    private List<VideoRoom> list = new ArrayList<>();
    private Context context;
    /**
     * Read once per adapter from the styled attributes (recycled at once) and used on every
     * getView, instead of being obtained again for each row.
     */
    private int waveColor;

    public MyGridVideoListAdapter(Context context) {
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(null, R.styleable.LiveAvatarView, 0, 0);
        // 麦浪颜色
        waveColor = typedArray.getColor(R.styleable.LiveAvatarView_live_avatar_wave_color, ContextCompat.getColor(context, R.color.daltavia_bg_translucent_color3));
        typedArray.recycle();
    }

    /**
     * Takes the caller's list itself, not a copy, and leaves the caller's lists as they are; a
     * null one counts as empty.
     */
    public void setList(List<VideoRoom> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Position must be below getCount; there is no bounds or null check here.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row id is just the position, so ids change when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder item;
        // No view to reuse: inflate against parent without attaching, and store the holder as the
        // tag for the reuse branch below.
        if (convertView == null) {
            DaltaviaItemLiveVideoBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.daltavia_item_live_video, parent, false);
            item = new MyViewHolder(binding);
            convertView = binding.getRoot();
            convertView.setTag(item);
        } else {
            // A reused view carries the holder stored when it was first inflated.
            item = (MyViewHolder) convertView.getTag();
        }
        init(item, position);
        return convertView;
    }

    private void init(MyViewHolder item, final int position) {
        final VideoRoom room = list.get(position);

        // Title wraps a non-empty name between "#" and "!", so name abc gives #abc!; an empty name
        // gives no title.
        item.binding.txtTitle.setText(TextUtils.isEmpty(room.name) ? "" : "#" + room.name + "!");
        // Live state sets both the text and its background, one of two fixed pairs.
        item.binding.txtLiveState.setText(room.beLive() ? "相亲中" : "休息中");
        item.binding.txtLiveState.setBackgroundResource(room.beLive() ? R.drawable.daltavia_icon_video_belive_bg : R.drawable.daltavia_icon_video_unbelive_bg);
        ImageDownloader.getInstance().loadCirCle(context, item.binding.imgMatchmakerAvatar, room.member.avatar_url, R.drawable.mi_user_default_avatar);
        item.binding.txtMatchmakerNickname.setText(room.member.nickname);
        // Colour is set on every bind because a reused view may come from any row.
        item.binding.iconLiving.setColor(waveColor);
        // 女嘉宾
        if (room.invite_female != null) {
            // The animation starts whenever a female guest is invited, whatever beLive() returns.
            showSpeakingEffect(item);
            // Joins nickname plus a space, age plus a suffix and a space, and location, leaving
            // out each empty part; with empty nickname and location and age 25, only the age part
            // is left.
            item.binding.txtFemaleInfo.setText((TextUtils.isEmpty(room.invite_female.member.nickname) ? "" : room.invite_female.member.nickname + " ") + (TextUtils.isEmpty(room.invite_female.member.age) && room.invite_female.member.age == 0 ? "" : room.invite_female.member.age + "岁 ") + (TextUtils.isEmpty(room.invite_female.member.location) ? "" : room.invite_female.member.location));
            item.binding.imgFemaleAvatar.setVisibility(View.VISIBLE);
            // An empty url is passed as an empty string, with the female avatar drawable as the
            // fallback image.
            ImageDownloader.getInstance().loadCirCle(context, item.binding.imgFemaleAvatar, TextUtils.isEmpty(room.invite_female.member.avatar_url) ? "" : room.invite_female.member.avatar_url, R.drawable.daltavia_icon_video_female_avatar);
            item.binding.imgFemaleDefaultAvatar.setVisibility(View.GONE);
        } else {
            // No guest: shows the default avatar view and the waiting title, and stops and hides
            // the animation so a reused tile does not keep running it.
            item.binding.imgFemaleAvatar.setVisibility(View.GONE);
            item.binding.imgFemaleDefaultAvatar.setVisibility(View.VISIBLE);
            item.binding.txtFemaleInfo.setText(R.string.live_video_waiting_title);
            item.binding.iconLiving.stop();
            item.binding.iconLiving.setVisibility(View.INVISIBLE);
        }
        item.binding.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the room captured at bind time, with null as the third argument.
                NimLiveUtils.startVideoLive(context, room, null);
            }
        });
    }

    /**
     * 显示麦浪特效
     */
    private void showSpeakingEffect(MyViewHolder item) {
        item.binding.iconLiving.setVisibility(View.VISIBLE);
        item.binding.iconLiving.setSpeed(800);
        item.binding.iconLiving.start();
    }

    /**
     * Holder kept in the row view's tag; it extends RecyclerView's ViewHolder only to hold the
     * binding and its root view.
     */
    class MyViewHolder extends ViewHolder {
        DaltaviaItemLiveVideoBinding binding;

        public MyViewHolder(DaltaviaItemLiveVideoBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

}
