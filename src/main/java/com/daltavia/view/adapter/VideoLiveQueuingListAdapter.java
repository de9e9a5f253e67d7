/*
 * Lists the queued guest pairs of a video room as numbered rows showing the male and female
 * nicknames. setListener decides whether the current user is the presenter and who receives taps.
 * Only in presenter mode does a tapped row pass its VideoRoomQueue to the listener. A missing
 * member or nickname shows as a dash.
 */
package com.daltavia.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltavia.model.VideoRoomQueue;
import com.daltavia.model.live.LiveMember;

import java.util.List;

import me.daltavia.R;

/**
 * 排队上台的一对对嘉宾; 主持人点一行邀请他们上台
 */
public class VideoLiveQueuingListAdapter extends RecyclerView.Adapter<VideoLiveQueuingListAdapter.QueueHolder> {
    private final Context context;
    private final List<VideoRoomQueue> list;
    /**
     * Defaults to false, so rows stay unclickable until setListener turns presenter mode on. A
     * change takes effect on rows bound afterwards.
     */
    private boolean isMePresenter;
    private VideoLiveQueuingListener listener;

    public interface VideoLiveQueuingListener {
        void clickVideoRoomQueue(VideoRoomQueue videoRoomQueue);
    }

    public VideoLiveQueuingListAdapter(Context context, List<VideoRoomQueue> list) {
        this.context = context;
        this.list = list;
    }

    public void setListener(boolean isMePresenter, VideoLiveQueuingListener listener) {
        this.isMePresenter = isMePresenter;
        this.listener = listener;
    }

    @Override
    public QueueHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new QueueHolder(LayoutInflater.from(context).inflate(R.layout.daltavia_item_video_live_queuing, parent, false));
    }

    @Override
    public void onBindViewHolder(QueueHolder holder, int position) {
        final VideoRoomQueue queue = list.get(position);
        // Rows are numbered by their 1-based position. For example, position 0 with a male
        // nicknamed Tom and no female gives "1. Tom & -".
        holder.text.setText((position + 1) + ". " + name(queue.male) + " & " + name(queue.female));
        if (isMePresenter) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked at tap time because the listener may be null or may have been
                    // replaced after binding.
                    if (listener != null) {
                        listener.clickVideoRoomQueue(queue);
                    }
                }
            });
        } else {
            // Clears any listener a reused view kept from a presenter bind. The view stays
            // clickable after a null listener is set, so clickability is switched off as well.
            holder.itemView.setOnClickListener(null);
            holder.itemView.setClickable(false);
        }
    }

    private static String name(LiveMember member) {
        return member != null && member.nickname != null ? member.nickname : "-";
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class QueueHolder extends RecyclerView.ViewHolder {
        final TextView text;

        QueueHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.queue_text);
        }
    }
}
