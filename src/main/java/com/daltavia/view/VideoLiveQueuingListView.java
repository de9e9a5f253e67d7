/*
 * Shows at most the first five entries of a room's queue in a RecyclerView and hides itself when
 * the queue is null or empty. notifyData refills the list the adapter was built with, registers a
 * click listener bound to the latest room, and toggles visibility. Tapping an entry either shows a
 * toast that the stage is taken or sends a queue video invite through MiApi, and reports the
 * outcome in a toast.
 */
package com.daltavia.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.elvavik.network.MiApi;
import com.elvavik.utils.StatUtil;
import com.daltavia.model.VideoRoomQueue;
import com.daltavia.model.live.VideoRoom;
import com.daltavia.view.adapter.VideoLiveQueuingListAdapter;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaViewVideoLiveQueuingListBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoLiveQueuingListView extends LinearLayout {

    private static String TAG = VideoLiveQueuingListView.class.getSimpleName();
    private DaltaviaViewVideoLiveQueuingListBinding binding;
    private VideoLiveQueuingListAdapter videoLiveQueuingListAdapter;
    /**
     * The adapter receives this exact list in init, so it is only ever cleared and refilled in
     * place, followed by notifyDataSetChanged.
     */
    private List<VideoRoomQueue> mList = new ArrayList<>();

    public VideoLiveQueuingListView(Context context) {
        super(context);
        init();
    }

    public VideoLiveQueuingListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.daltavia_view_video_live_queuing_list, this, true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        binding.queuingRecyclerView.setLayoutManager(linearLayoutManager);
        videoLiveQueuingListAdapter = new VideoLiveQueuingListAdapter(getContext(), mList);
        binding.queuingRecyclerView.setAdapter(videoLiveQueuingListAdapter);
        setVisibility(GONE);
    }

    public void notifyData(final VideoRoom videoRoom, boolean isMePresenter) {
        // A null room, null queues or an empty queue all take the else branch, which empties the
        // rows and hides the view.
        if (videoRoom != null && videoRoom.queues != null && videoRoom.queues.size() != 0) {
            // The listener is rebuilt on every call so that clicks use the room passed most
            // recently, and isMePresenter goes to the adapter with it.
            videoLiveQueuingListAdapter.setListener(isMePresenter, new VideoLiveQueuingListAdapter.VideoLiveQueuingListener() {
                @Override
                public void clickVideoRoomQueue(VideoRoomQueue videoRoomQueue) {
                    // The invite goes ahead when theOtherInStage is true for this entry or when
                    // both the female and male slots are empty; otherwise only a toast appears.
                    // The click is counted either way.
                    if (!videoRoom.theOtherInStage(videoRoomQueue) && (videoRoom.getFemale() != null || videoRoom.getMale() != null)) {
                        Toast.makeText(getContext(), "场上有其他用户", Toast.LENGTH_SHORT).show();
                    } else {
                        sendVideoInvite(videoRoom, videoRoomQueue);
                    }
                    StatUtil.count(getContext(), "click_queue_item", "page_live_video_room");
                }
            });

            List<VideoRoomQueue> queues = videoRoom.queues;
            mList.clear();
            // Copies min(size, 5) entries, so eight queued users give five rows and three give
            // three.
            for (int i = 0; i < (queues.size() > 5 ? 5 : queues.size()); i++) {
                mList.add(queues.get(i));
            }
            videoLiveQueuingListAdapter.notifyDataSetChanged();
            setVisibility(VISIBLE);
        } else {
            mList.clear();
            videoLiveQueuingListAdapter.notifyDataSetChanged();
            setVisibility(GONE);
        }
    }

    private void sendVideoInvite(VideoRoom videoRoom, VideoRoomQueue videoRoomQueue) {
        if (videoRoom != null && videoRoomQueue != null) {
            // The request carries the room id, the presenter's member id and the entry's queue id,
            // and it runs asynchronously.
            MiApi.getInstance().sendQueueVideoInvite(videoRoom.room_id, videoRoom.member.member_id, videoRoomQueue.queue_id).enqueue(new Callback<VideoRoom>() {
                @Override
                public void onResponse(Call<VideoRoom> call, Response<VideoRoom> response) {
                    // A non-successful HTTP response is turned into a message by MiApi.makeText,
                    // and a transport failure by makeExceptionText.
                    if (response.isSuccessful()) {
                        Toast.makeText(getContext(), "邀请成功", Toast.LENGTH_SHORT).show();
                    } else {
                        MiApi.makeText(getContext(), response);
                    }
                }

                @Override
                public void onFailure(Call<VideoRoom> call, Throwable t) {
                    MiApi.makeExceptionText(getContext(), "请求失败：", t);
                }
            });
        }
    }
}
