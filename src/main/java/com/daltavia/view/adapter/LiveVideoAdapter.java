/*
 * Binds a list of video rooms into RecyclerView rows, one room per row, and fills the host, live
 * state, guest and animation views from each VideoRoom. onCreateViewHolder inflates a row binding
 * wrapped in LiveVideoItem. onBindViewHolder records the holder in newHolder and hands it to init,
 * which does all the filling and sets the tap that opens the room through NimLiveUtils.
 */
package com.daltavia.view.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.databinding.DataBindingUtil;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.ImageDownloader;
import com.daltavia.model.live.VideoRoom;
import com.daltavia.utils.NimLiveUtils;
import com.daltavia.view.LiveVideoItem;

import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaItemLiveVideoViewBinding;

public class LiveVideoAdapter extends RecyclerView.Adapter<LiveVideoItem> {
    private final Context context;
    private final List<VideoRoom> videoRooms;
    /**
     * Holder passed to the latest onBindViewHolder call; circleRunnable acts on this one row,
     * whichever row that is when it runs.
     */
    private LiveVideoItem newHolder;
    /**
     * Stops the wave animation on newHolder and hides it with INVISIBLE, so the icon keeps its
     * space in the row; it reads newHolder when it runs, so a bind must have happened before.
     */
    private Runnable circleRunnable = new Runnable() {
        @Override
        public void run() {
            newHolder.iconLiving.stop();
            newHolder.iconLiving.setVisibility(View.INVISIBLE);
        }
    };

    public LiveVideoAdapter(Context context, List<VideoRoom> videoRooms) {
        super();
        this.context = context;
        this.videoRooms = videoRooms;
    }

    @Override
    public LiveVideoItem onCreateViewHolder(ViewGroup parent, int viewType) {
        DaltaviaItemLiveVideoViewBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.daltavia_item_live_video_view, parent, false);
        return new LiveVideoItem(binding);
    }

    @Override
    public void onBindViewHolder(LiveVideoItem holder, int position) {
        // Stored before init, so newHolder always names the row bound last.
        newHolder = holder;
        init(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null room list gives zero rows instead of throwing.
        return videoRooms != null ? videoRooms.size() : 0;
    }

    private void init(LiveVideoItem item, final int position) {
        if (videoRooms == null || videoRooms.size() == 0) {
            return;
        }
        final VideoRoom room = videoRooms.get(position);
        // 主播男女
        item.holdIcon.setImageResource(room.member.sex == 0 ? R.drawable.daltavia_icon_male_matchmaker : R.drawable.guanrenzheng);
        // Live state drives the dot background, the state text and the wave animation further
        // down; beLive() is asked again at each of these points.
        item.liveStateIcon.setBackgroundResource(room.beLive() ? R.drawable.daltavia_shape_online_1 : R.drawable.daltavia_shape_online_3);
        if (room.beLive()) {
            // A live room shows its own name, or a fixed placeholder when the name is empty; a
            // room that is not live shows the fixed resting text.
            item.liveState.setText(TextUtils.isEmpty(videoRooms.get(position).name) ? "视频相亲中" : "" + videoRooms.get(position).name);
        } else {
            item.liveState.setText("休息中");
        }
        ImageDownloader.getInstance().loadCirCle(context, item.holdAvatar, room.member.avatar_url, R.drawable.mi_user_default_avatar);
        // 主播信息
        item.holdName.setText(room.member.nickname);
        // 男嘉宾信息
        if (room.getMale() != null) {
            // Each guest slot shows the guest's name and avatar, or the waiting title with the
            // avatar GONE when the getter returns null; both branches set both views, so a
            // recycled row keeps nothing from its last room.
            item.maleName.setText(TextUtils.isEmpty(room.getMale().nickname) ? "" : room.getMale().nickname);
            item.maleAvatar.setVisibility(View.VISIBLE);
            ImageDownloader.getInstance().loadCirCle(context, item.maleAvatar, TextUtils.isEmpty(room.getMale().avatar_url) ? "" : room.getMale().avatar_url, R.drawable.mi_shape_transparent_bg);
        } else {
            item.maleName.setText(R.string.live_video_waiting_title);
            item.maleAvatar.setVisibility(View.GONE);
        }
        // 女嘉宾信息
        if (room.getFemale() != null) {
            item.femaleName.setText(TextUtils.isEmpty(room.getFemale().nickname) ? "" : room.getFemale().nickname);
            item.femaleAvatar.setVisibility(View.VISIBLE);
            ImageDownloader.getInstance().loadCirCle(context, item.femaleAvatar, TextUtils.isEmpty(room.getFemale().avatar_url) ? "" : room.getFemale().avatar_url, R.drawable.mi_shape_transparent_bg);
        } else {
            item.femaleName.setText(R.string.live_video_waiting_title);
            item.femaleAvatar.setVisibility(View.GONE);
        }
        // 麦浪颜色
        TypedArray typedArray = context.obtainStyledAttributes(null, R.styleable.LiveAvatarView, 0, 0);
        // Attributes are read with a null set and no default style, so the colour comes from the
        // theme or falls back to the colour resource; recycle() must follow the read.
        int waveColor = typedArray.getColor(R.styleable.LiveAvatarView_live_avatar_wave_color, ContextCompat.getColor(context, R.color.daltavia_bg_translucent_color3));
        typedArray.recycle();
        item.iconLiving.setColor(waveColor);
        // 麦浪小能量块
        if (room.beLive()) {
            // The animation runs only for live rooms; otherwise it is stopped and hidden, which
            // also ends a run left over on a recycled row.
            showSpeakingEffect(item);
        } else {
            item.iconLiving.stop();
            item.iconLiving.setVisibility(View.INVISIBLE);
        }
        // 加入房间
        item.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the room captured at bind time, not one looked up again when the tap
                // happens.
                NimLiveUtils.startVideoLive(context, room, null);
            }
        });
    }

    /**
     * 显示麦浪特效
     */
    private void showSpeakingEffect(LiveVideoItem item) {
        // Made visible before start so the running animation is seen; 800 is passed to the view as
        // is.
        item.iconLiving.setVisibility(View.VISIBLE);
        item.iconLiving.setSpeed(800);
        item.iconLiving.start();
    }

}
