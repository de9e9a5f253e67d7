/*
 * Lays out the live home page as a vertical list of sections, each a VideoRoomHome with a title
 * header and its rooms. For each section onBindViewHolder picks either the list view (section id
 * 4) or the grid view (any other id). It gives the chosen view an adapter filled with the
 * section's rooms and hides the other view. setTitleHeader then fills the header and a "more" link
 * that opens LiveLoveListActivity for that section.
 */
package com.daltavia.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daltavia.activity.LiveLoveListActivity;
import com.daltavia.model.VideoRoomHome;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaItemLiveVideosBinding;

public class LiveVideosListAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<VideoRoomHome> list;
    /**
     * Per-section child adapters keyed by VideoRoomHomeId and read in onBindViewHolder; mapVideo
     * serves grid sections and mapTeam the id-4 list section.
     */
    private Map<Integer, MyGridVideoListAdapter> mapVideo;
    private Map<Integer, MyListVideoAdapter> mapTeam;

    public LiveVideosListAdapter(List<VideoRoomHome> list, Context context) {
        this.context = context;
        this.list = list;
        this.mapVideo = new HashMap<>();
        this.mapTeam = new HashMap<>();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the root layout params from the XML are not applied
        // against the RecyclerView.
        DaltaviaItemLiveVideosBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.daltavia_item_live_videos, null, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        VideoRoomHome videoRoomHome = list.get(position);
        // A null section leaves the row as it was last bound, including its header.
        if (videoRoomHome != null) {
            // Only id 4 uses MyListVideoAdapter in listview; an id such as 1 or 5 takes the grid
            // branch.
            boolean isTeam = (4 == videoRoomHome.VideoRoomHomeId);
            if (isTeam) {
                MyListVideoAdapter adapter;
                // A stored adapter for this id is reused; otherwise a new one is made for this
                // bind.
                if (mapTeam.get(videoRoomHome.VideoRoomHomeId) != null) {
                    adapter = mapTeam.get(videoRoomHome.VideoRoomHomeId);
                } else {
                    adapter = new MyListVideoAdapter(context);
                }
                adapter.setList(videoRoomHome.videoRooms);
                viewHolder.binding.listview.setAdapter(adapter);
                // Notified after setAdapter so the view draws the room list just set.
                adapter.notifyDataSetChanged();
                // Hidden when the section has no rooms, so an empty section shows only its header.
                viewHolder.binding.listview.setVisibility(videoRoomHome.videoRooms == null || videoRoomHome.videoRooms.size() <= 0 ? View.GONE : View.VISIBLE);
                viewHolder.binding.gridview.setVisibility(View.GONE);
            } else {
                MyGridVideoListAdapter adapter;
                if (mapVideo.get(videoRoomHome.VideoRoomHomeId) != null) {
                    adapter = mapVideo.get(videoRoomHome.VideoRoomHomeId);
                } else {
                    adapter = new MyGridVideoListAdapter(context);
                }
                adapter.setList(videoRoomHome.videoRooms);
                viewHolder.binding.gridview.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                viewHolder.binding.gridview.setVisibility(videoRoomHome.videoRooms == null || videoRoomHome.videoRooms.size() <= 0 ? View.GONE : View.VISIBLE);
                viewHolder.binding.listview.setVisibility(View.GONE);
            }

            setTitleHeader(viewHolder, position);
        }

    }

    private void setTitleHeader(ViewHolder viewHolder, final int position) {
        // Header hidden when the name is empty; the title text also falls back to an empty string
        // in that case.
        viewHolder.binding.layoutHeader.layoutTitle.setVisibility(TextUtils.isEmpty(list.get(position).name) ? View.GONE : View.VISIBLE);
        viewHolder.binding.layoutHeader.layoutTitle.setBackgroundResource(R.color.mi_bg_gray_color);
        viewHolder.binding.layoutHeader.txtTitle.setText(com.elvavik.notification.utils.TextUtils.isEmpty(list.get(position).name) ? "" : list.get(position).name);
        // 更多
        viewHolder.binding.layoutHeader.layoutMore.setVisibility(list.get(position).videoRooms == null || list.get(position).videoRooms.size() < 6 ? View.GONE : View.VISIBLE);
        viewHolder.binding.layoutHeader.layoutMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Extras for LiveLoveListActivity: liveType fixed to "video", typeId the section
                // id and name the section title; position is fixed at bind time, but list is read
                // again when the tap happens.
                Intent intent = new Intent(context, LiveLoveListActivity.class);
                intent.putExtra("liveType", "video");
                intent.putExtra("typeId", list.get(position).VideoRoomHomeId);
                intent.putExtra("name", list.get(position).name);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Row holder that keeps the generated binding, through which every view in the row is reached.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        DaltaviaItemLiveVideosBinding binding;

        public ViewHolder(DaltaviaItemLiveVideosBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

    }

}
