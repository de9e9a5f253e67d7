package com.daltavia.fragment;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.andview.refreshview.XRefreshView;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.daltavia.model.VideoRoomHome;
import com.daltavia.view.adapter.LiveVideosListAdapter;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaFragmentLiveVideoBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveVideoFragment extends DaltaviaBaseFragment {
    private final String TAG = LiveVideoFragment.class.getSimpleName();

    private DaltaviaFragmentLiveVideoBinding binding;
    private Context context;
    private CurrentMember currentMember;
    private ArrayList<VideoRoomHome> videoRoomHomes;
    private LiveVideosListAdapter liveVideosAdapter;

    private int page = 1;
    private boolean isAddFemaleVideo;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = getActivity();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding is cached so the list, adapter and listeners are built once; data is reloaded in
        // onResume instead.
        if(binding == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.daltavia_fragment_live_video, container, false);
            initView();
        }
        return binding.getRoot();
    }

    private void initView() {
        currentMember = CurrentMember.mine(context);
        videoRoomHomes = new ArrayList<>();

        liveVideosAdapter = new LiveVideosListAdapter(videoRoomHomes, context);
        binding.recyclerView.setAdapter(liveVideosAdapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));

        binding.xrefreshView.setPullRefreshEnable(false);
        binding.xrefreshView.setPullLoadEnable(false);

        binding.xrefreshView.setMoveHeadWhenDisablePullRefresh(false);
        binding.xrefreshView.setMoveFootWhenDisablePullLoadMore(false);

        // Load-more is turned on only for sex == 1; for other members both pulls stay off and the
        // views do not move.
        if(currentMember != null && currentMember.sex == 1) {
            binding.xrefreshView.setPullLoadEnable(true);
            binding.xrefreshView.setMoveFootWhenDisablePullLoadMore(true);
        }

        binding.xrefreshView.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh() {
                // Pull refresh is disabled, so this only stops the header if it is ever triggered.
                binding.xrefreshView.stopRefresh();
            }

            @Override
            public void onRefresh(boolean isPullDown) {

            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // sex == 0 has no paging; other members raise the page and ask for the next female
                // video list.
                if(currentMember != null && currentMember.sex == 0){
                    binding.xrefreshView.stopLoadMore();
                }else{
                    page++;
                    apiGetFemaleVideoRoom();
                }
            }

            @Override
            public void onRelease(float direction) {

            }

            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume restarts female paging at page 1, which clears the list in the reply
        // handler.
        if(currentMember != null && currentMember.sex == 1){
            page = 1;
            apiGetFemaleVideoRoom();
        }else{
            apiGetVideoRooms();
        }
    }

    public void apiGetVideoRooms() {
        if (currentMember != null) {
            binding.progressBar.show();
            MiApi.getInstance().getVideoRooms(currentMember.id)
                    .enqueue(new Callback<List<VideoRoomHome>>() {
                        @Override
                        public void onResponse(Call<List<VideoRoomHome>> call, Response<List<VideoRoomHome>> response) {
                            binding.progressBar.hide();
                            if (response.isSuccessful()) {
                                if(response.body() != null) {
                                    videoRoomHomes.clear();
                                    for(int i = 0; i < response.body().size(); i++) {
                                        // Entries whose videoRooms is null or empty are skipped,
                                        // so only homes with rooms are listed.
                                        if(response.body().get(i).videoRooms != null && response.body().get(i).videoRooms.size() > 0) {
                                            videoRoomHomes.add(response.body().get(i));
                                        }
                                    }
                                    liveVideosAdapter.notifyDataSetChanged();
                                }
                            } else {
                                MiApi.makeErrorText(context, response);
                            }
                        }

                        @Override
                        public void onFailure(Call<List<VideoRoomHome>> call, Throwable t) {
                            binding.progressBar.hide();
                            MiApi.makeExceptionText(context, "请求失败", t);
                        }
                    });
        }
    }

    public DaltaviaFragmentLiveVideoBinding getBinding() {
        return binding;
    }

    /**
     * Unlike apiGetVideoRooms this does not check currentMember and shows no progress bar.
     */
    public void apiGetFemaleVideoRoom() {
        MiApi.getInstance().getFemaleVideoList(page)
                .enqueue(new Callback<List<VideoRoomHome>>() {
                    @Override
                    public void onResponse(Call<List<VideoRoomHome>> call, Response<List<VideoRoomHome>> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            // Page 1 replaces the list and resets isAddFemaleVideo so the first
                            // VideoRoomHomeId 0 entry on the new list keeps its name.
                            if(page == 1){
                                videoRoomHomes.clear();
                                isAddFemaleVideo = false;
                            }
                            for(int i = 0; i < response.body().size(); i++) {
                                if(response.body().get(i).videoRooms != null && response.body().get(i).videoRooms.size() > 0) {
                                    //女神视频房间只在第一次出现时保留名称，之后的清空名称
                                    if(response.body().get(i).VideoRoomHomeId == 0){
                                        if(!isAddFemaleVideo){
                                            isAddFemaleVideo = true;
                                        }else{
                                            response.body().get(i).name = "";
                                        }
                                    }

                                    videoRoomHomes.add(response.body().get(i));
                                }
                            }

                            liveVideosAdapter.notifyDataSetChanged();
                        } else {
                            // A failed page is asked for again on the next load-more.
                            if (page > 1) page--;
                            MiApi.makeErrorText(context, response);
                        }
                        // The footer is stopped on both success and error so load-more does not
                        // stay spinning.
                        setRefreshed();
                    }

                    @Override
                    public void onFailure(Call<List<VideoRoomHome>> call, Throwable t) {
                        if (page > 1) page--;
                        MiApi.makeExceptionText(context, "请求失败", t);
                        setRefreshed();
                    }
                });
    }

    private void setRefreshed(){
        binding.xrefreshView.stopLoadMore();
    }
}
