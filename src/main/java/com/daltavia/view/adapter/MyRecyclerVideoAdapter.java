/*
 * Binds video rooms into a RecyclerView in one of two row styles, chosen for the whole list by the
 * isTeam flag given to setList. getItemViewType returns the same type for every position;
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder dispatches by
 * holder class to initTeamVideo or init. Team rows show the guest, theme and host, and a tap shows
 * a toast. Single rows show the live state, host and invited female, and a tap opens the room
 * through NimLiveUtils.startVideoLive. Both styles run a wave animation whose colours are read
 * from the theme in the constructor.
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
import android.widget.Toast;

import com.elvavik.utils.ImageDownloader;
import com.daltavia.model.live.VideoRoom;
import com.daltavia.utils.NimLiveUtils;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaItemLiveVideoBinding;
import me.daltavia.databinding.DaltaviaItemLiveViewBinding;

public class MyRecyclerVideoAdapter extends RecyclerView.Adapter {
    private static String TAG = MyRecyclerVideoAdapter.class.getSimpleName();
    /**
     * Set only by setList and false by default, so before setList is called every row would use
     * the single-video layout.
     */
    private boolean isTeam;
    private List<VideoRoom> list = new ArrayList<>();

    /**
     * Both colours come from the same styleable attribute and differ only in their fallback: when
     * the theme sets the attribute both equal it, otherwise team rows get mi_stroke_red_color and
     * single rows daltavia_bg_translucent_color3.
     */
    private int teamWaveColor;
    private int waveColor;

    private Context context;

    public MyRecyclerVideoAdapter(Context context) {
        this.context = context;
        // The wave colours of both row types are read once and the TypedArray recycled.
        TypedArray typedArray = context.obtainStyledAttributes(null, R.styleable.LiveAvatarView, 0, 0);
        teamWaveColor = typedArray.getColor(R.styleable.LiveAvatarView_live_avatar_wave_color, ContextCompat.getColor(context, R.color.mi_stroke_red_color));
        waveColor = typedArray.getColor(R.styleable.LiveAvatarView_live_avatar_wave_color, ContextCompat.getColor(context, R.color.daltavia_bg_translucent_color3));
        typedArray.recycle();
    }

    /**
     * Keeps the caller's list itself and leaves the caller's lists as they are. isTeam picks the
     * row type of every row (see getItemViewType).
     */
    public void setList(List<VideoRoom> list, boolean isTeam) {
        this.list = list;
        this.isTeam = isTeam;
    }

    @Override
    public int getItemViewType(int position) {
        // The position is ignored, so every row of the list has the same type.
        return isTeam ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // getItemViewType gives 0 (the team layout) when isTeam, else the single-video layout.
        if (viewType == 0) {
            DaltaviaItemLiveViewBinding teamBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.daltavia_item_live_view, parent, false);
            viewHolder = new MyTeamViewHolder(teamBinding);
        } else {
            DaltaviaItemLiveVideoBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.daltavia_item_live_video, parent, false);
            viewHolder = new MyViewHolder(binding);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Dispatch is by holder class, so each holder always reaches the binder written for the
        // layout it was inflated with.
        if (holder instanceof MyViewHolder) {
            MyViewHolder viewHolder = (MyViewHolder) holder;
            init(viewHolder, position);
        } else {
            MyTeamViewHolder teamViewHolder = (MyTeamViewHolder) holder;
            // The team binder takes the room itself and skips the whole row when the room is null.
            VideoRoom videoRoom = list.get(position);
            initTeamVideo(teamViewHolder, videoRoom);
        }
    }

    private void initTeamVideo(MyTeamViewHolder teamViewHolder, final VideoRoom room) {
        if (null != room) {
            teamViewHolder.binding.getRoot().setVisibility(View.VISIBLE);
            teamViewHolder.binding.iconLiving.setColor(teamWaveColor);

            // With an invited female the wave is started and her nickname and avatar are shown.
            // Otherwise the avatar is cleared with resource 0 and the wave is stopped and hidden,
            // so a recycled row does not keep the previous room's guest.
            if (null != room.invite_female) {
                showTeamSpeakingEffect(teamViewHolder);
                teamViewHolder.binding.daltaviaLoveLiveItemGuest.setText(room.invite_female.member.nickname);
                ImageDownloader.getInstance().loadCirCle(context, teamViewHolder.binding.daltaviaLoveLiveItemAvatar, room.invite_female.member.avatar_url, R.drawable.mi_user_default_avatar);
            } else {
                teamViewHolder.binding.daltaviaLoveLiveItemAvatar.setImageResource(0);
                teamViewHolder.binding.iconLiving.stop();
                teamViewHolder.binding.iconLiving.setVisibility(View.GONE);
                teamViewHolder.binding.daltaviaLoveLiveItemGuest.setText("");
            }

            teamViewHolder.binding.layoutLive.setVisibility(View.GONE);
            teamViewHolder.binding.layoutVideo.setVisibility(View.VISIBLE);
            // A null or empty room name leaves the theme blank.
            teamViewHolder.binding.daltaviaLoveLiveItemTheme.setText(!TextUtils.isEmpty(room.name) ? room.name : "");
            // Unlike MyListVideoAdapter, this does not hide daltaviaLoveLiveItemHost, so the host
            // text shows in this label.
            teamViewHolder.binding.daltaviaLoveLiveItemHost.setText("主持人：" + room.member.nickname);
            teamViewHolder.binding.daltaviaLoveLiveItemLayout.setBackgroundResource(R.drawable.daltavia_img_live_item_bg_2);

            // Team rows do not open a room; a tap only shows a fixed toast.
            teamViewHolder.binding.daltaviaLoveLiveItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(context, "地域相亲场", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Binds a single-video row from the room at position; the click listener captures that final
     * room.
     */
    private void init(MyViewHolder item, final int position) {

        final VideoRoom room = list.get(position);

        item.binding.layout.setBackgroundResource(R.drawable.daltavia_shape_rectangle_bg);
        // Wraps the room name as "#name!", e.g. "Spring" becomes "#Spring!", or leaves the title
        // blank when the name is empty.
        item.binding.txtTitle.setText(!com.elvavik.notification.utils.TextUtils.isEmpty(room.name) ? "#" + room.name + "!" : "");
        // beLive() picks both the state text and its background, so the two always agree.
        item.binding.txtLiveState.setText(room.beLive() ? "相亲中" : "休息中");
        item.binding.txtLiveState.setBackgroundResource(room.beLive() ? R.drawable.daltavia_icon_video_belive_bg : R.drawable.daltavia_icon_video_unbelive_bg);

        // The host avatar and nickname are read from room.member without a null check, so each
        // room needs a member.
        ImageDownloader.getInstance().loadCirCle(context, item.binding.imgMatchmakerAvatar, room.member.avatar_url, R.drawable.mi_user_default_avatar);
        item.binding.txtMatchmakerNickname.setText(room.member.nickname);

        if (null != room.invite_female) {
            showSpeakingEffect(item);
            // Joins nickname, age and location, where the nickname and age parts each end in a
            // space: nickname "Ann", age 28 and location "Xi'an" give "Ann 28岁 Xi'an". An empty
            // nickname or location drops that part.
            item.binding.txtFemaleInfo.setText((com.elvavik.notification.utils.TextUtils.isEmpty(room.invite_female.member.nickname) ? "" : (room.invite_female.member.nickname + " "))
                    + (com.elvavik.notification.utils.TextUtils.isEmpty(room.invite_female.member.age) && room.invite_female.member.age == 0 ? "" : (room.invite_female.member.age + "岁 "))
                    + (com.elvavik.notification.utils.TextUtils.isEmpty(room.invite_female.member.location) ? "" : room.invite_female.member.location));
            item.binding.imgFemaleAvatar.setVisibility(View.VISIBLE);
            // An empty avatar URL is passed as "", with daltavia_icon_video_female_avatar as the
            // default image.
            ImageDownloader.getInstance().loadCirCle(context, item.binding.imgFemaleAvatar,
                    !com.elvavik.notification.utils.TextUtils.isEmpty(room.invite_female.member.avatar_url) ? room.invite_female.member.avatar_url : "", R.drawable.daltavia_icon_video_female_avatar);
            item.binding.imgFemaleDefaultAvatar.setVisibility(View.GONE);
        } else {
            // Without a guest, the default avatar and the waiting title show, and the wave is
            // stopped and made INVISIBLE. Unlike the GONE used for team rows, INVISIBLE keeps its
            // space in the layout.
            item.binding.imgFemaleAvatar.setVisibility(View.GONE);
            item.binding.imgFemaleDefaultAvatar.setVisibility(View.VISIBLE);
            item.binding.txtFemaleInfo.setText(R.string.live_video_waiting_title);
            item.binding.iconLiving.stop();
            item.binding.iconLiving.setVisibility(View.INVISIBLE);
        }

        // Set after either branch, so the colour applies whether the wave was just started or
        // stopped.
        item.binding.iconLiving.setColor(waveColor);
        item.binding.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NimLiveUtils.startVideoLive(context, room, null);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Unlike MyListVideoAdapter there is no null check here, so the list given to setList must
        // not be null.
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        DaltaviaItemLiveVideoBinding binding;

        public MyViewHolder(DaltaviaItemLiveVideoBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    class MyTeamViewHolder extends RecyclerView.ViewHolder {
        DaltaviaItemLiveViewBinding binding;

        public MyTeamViewHolder(DaltaviaItemLiveViewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Same steps as showTeamSpeakingEffect, applied to the single-video row's wave at speed 800.
     */
    private void showSpeakingEffect(MyViewHolder item) {
        item.binding.iconLiving.setVisibility(View.VISIBLE);
        item.binding.iconLiving.setSpeed(800);
        item.binding.iconLiving.start();
    }

    private void showTeamSpeakingEffect(MyTeamViewHolder holder) {
        holder.binding.iconLiving.setVisibility(View.VISIBLE);
        holder.binding.iconLiving.setSpeed(800);
        holder.binding.iconLiving.start();
    }
}
