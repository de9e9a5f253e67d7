/*
 * Lists video rooms of one type in a grid, one server page at a time. onCreate reads typeId and
 * the title from the intent and loads page 1 under a loading view. Each load-more gesture raises
 * page and loads again. rooms is the list shared with MyGridVideoListAdapter, so replies change it
 * in place and then notify the adapter. A failed page is stepped back so the same number is asked
 * for next time.
 */
package com.daltavia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.daltavia.model.live.VideoRoom;
import com.daltavia.view.Loading;
import com.daltavia.view.adapter.MyGridVideoListAdapter;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 大厅一类视频房间的"更多" (extras liveType "video", typeId, name): 以 name 为标题, 分页列出这类
 * 房间, 上拉加载下一页; 点房间像大厅一样进入房间
 */
public class LiveLoveListActivity extends Activity {
    /**
     * The adapter holds this same list, so it must be changed in place rather than replaced.
     */
    private final List<VideoRoom> rooms = new ArrayList<>();
    private MyGridVideoListAdapter adapter;
    private XRefreshView refreshView;
    private Loading loading;
    private CurrentMember currentMember;
    private int typeId;
    /**
     * The 1-based number of the page most recently asked for; it is raised before each load-more
     * request.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daltavia_activity_live_love_list);
        currentMember = CurrentMember.mine(this);
        // A missing typeId defaults to 0 and is sent to the server as is.
        typeId = getIntent().getIntExtra("typeId", 0);
        ((TextView) findViewById(R.id.mi_navi_title)).setText(getIntent().getStringExtra("name"));
        findViewById(R.id.mi_navi_left_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new MyGridVideoListAdapter(this);
        adapter.setList(rooms);
        ((GridView) findViewById(R.id.live_love_list_grid)).setAdapter(adapter);
        loading = (Loading) findViewById(R.id.live_love_list_loading);
        refreshView = (XRefreshView) findViewById(R.id.live_love_list_refresh);
        // Pull-down refresh is off, so page grows only through onLoadMore.
        refreshView.setPullRefreshEnable(false);
        refreshView.setPullLoadEnable(true);
        refreshView.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh() {
                refreshView.stopRefresh();
            }

            @Override
            public void onRefresh(boolean isPullDown) {
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // For example, after page 1 the first pull-up asks for page 2; if that fails, page
                // goes back to 1 and the next pull-up asks for 2 again.
                page++;
                getVideoRoomList();
            }

            @Override
            public void onRelease(float direction) {
            }

            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY) {
            }
        });
        loading.show();
        getVideoRoomList();
    }

    /**
     * 第 1 页替换列表, 之后的页接在后面
     */
    private void getVideoRoomList() {
        MiApi.getInstance().getVideoRoomList(currentMember.id, typeId, page).enqueue(new Callback<List<VideoRoom>>() {
            @Override
            public void onResponse(Call<List<VideoRoom>> call, Response<List<VideoRoom>> response) {
                // Both indicators are stopped for every reply, so neither stays visible whatever
                // the outcome.
                loading.hide();
                refreshView.stopLoadMore();
                // A null body counts as an error reply. An empty list counts as a success: nothing
                // is added and page keeps its new value.
                if (response.isSuccessful() && response.body() != null) {
                    if (page == 1) {
                        rooms.clear();
                    }
                    rooms.addAll(response.body());
                    adapter.notifyDataSetChanged();
                } else {
                    // A failed page is asked for again on the next load-more.
                    if (page > 1) page--;
                    MiApi.makeErrorText(LiveLoveListActivity.this, response);
                }
            }

            @Override
            public void onFailure(Call<List<VideoRoom>> call, Throwable t) {
                loading.hide();
                refreshView.stopLoadMore();
                // This is the same step-back as for an error reply; page is never lowered below 1.
                if (page > 1) page--;
                MiApi.makeExceptionText(LiveLoveListActivity.this, "请求失败", t);
            }
        });
    }
}
