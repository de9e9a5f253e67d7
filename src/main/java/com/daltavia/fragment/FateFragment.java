package com.daltavia.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.utils.Logger;
import com.elvavik.utils.StatUtil;
import com.daltavia.model.Member;
import com.daltavia.view.Loading;
import com.daltavia.view.adapter.FateGridAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.daltavia.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 缘分卡片界面
 */
public class FateFragment extends DaltaviaBaseFragment {

    /**
     * 日志TAG
     */
    private final String TAG = FateFragment.class.getSimpleName();

    /**
     * 整个View
     */
    private View view;

    /**
     * 缘分接口对象集合
     */
    private List<Member> members = new ArrayList<>();

    /**
     * 当前拉取数据的页码
     */
    private int page = 0;

    /**
     * 缘分卡片适配器
     */
    private FateGridAdapter adapter;

    /**
     * 缘分卡片展示控件
     */
    private XRecyclerView recyclerView;

    /**
     * 等待圈
     */
    private Loading loading;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached in a field, so later calls reuse it and initView and the
        // first request run only once per fragment instance.
        if (view == null) {
            view = inflater.inflate(R.layout.daltavia_fragment_fate, container, false);
            //initial
            initView(view);
        }
        //detach the cached view from its previous parent before reusing it
        ViewGroup parent = (ViewGroup) view.getParent();
        // A reused view may still be attached to the container from an earlier onCreateView;
        // adding a child that already has a parent throws, so it is removed first.
        if (parent != null) {
            parent.removeView(view);
        }

        // context is assigned only after initView has run, so on the first inflation initGrid and
        // getMembers see whatever value context held before this point.
        context = getActivity();

        //统计页面访问
        StatUtil.viewPage(context, "fate");

        return view;
    }


    /**
     * 初始化控件
     */
    @Override
    protected void initView(View view) {
        super.initView(view);
        loading = (Loading) view.findViewById(R.id.fate_loading);
        loading.show();

        initGrid(view);

        getMembers();
    }


    /**
     * 初始化grid布局
     * @param view 控件布局
     */
    private void initGrid(View view) {
        //初始化缘分卡片界面内容
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        adapter = new FateGridAdapter(members, context, this);
        recyclerView = (XRecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);
        // 设定缘分卡片刷新和加载更多监听
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting to 0 makes onLoadMembers clear the list before adding the reply, so a
                // refresh replaces the cards instead of appending.
                page = 0;
                StatUtil.count(context,"on_refresh","fate");
                getMembers();
            }

            @Override
            public void onLoadMore() {
                StatUtil.count(context,"on_load_next","fate");
                // page is raised before the request is sent, yet getMembers never passes it to the
                // server; it only decides in onLoadMembers whether the list is cleared.
                page += 1;
                Logger.i(TAG, "onLoadMore :: page = "+ page);
                getMembers();
            }
        });
        recyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        recyclerView.setRefreshProgressStyle(0);
        recyclerView.setAdapter(adapter);
    }


    /**
     * 获取缘分卡片数据
     */
    private void getMembers() {
        // Each call asks for 20 members for the current member id; the page number is not part of
        // this request.
        MiApi.getInstance().v2_home(CurrentMember.mine(context).id, 20)
                .enqueue(new Callback<Member[]>() {
                    @Override
                    public void onResponse(Call<Member[]> call, Response<Member[]> response) {
                        loading.hide();
                        if (response.isSuccessful()) {
                            onLoadMembers(response.body());
                        } else {
                           MiApi.makeText(context, response);
                        }
                        // Both the footer and the header are stopped on every outcome, since the
                        // same request serves refresh and load-more and either one may be
                        // spinning.
                        recyclerView.loadMoreComplete();
                        recyclerView.refreshComplete();
                    }

                    @Override
                    public void onFailure(Call<Member[]> call, Throwable t) {
                        loading.hide();
                        MiApi.makeExceptionText(context, "请求失败", t);
                        recyclerView.loadMoreComplete();
                        recyclerView.refreshComplete();
                    }
                });
    }


    /**
     * 载入用户缘分数据
     * @param results 用户缘分数据
     */
    private void onLoadMembers(Member[] results) {
        // On page 0 the old cards are dropped; on later pages the results are appended, so a
        // repeated page can add duplicate members.
        if (page == 0) {
            members.clear();
        }
        members.addAll(Arrays.asList(results));
        adapter.notifyDataSetChanged();
        recyclerView.loadMoreComplete();
        recyclerView.refreshComplete();
    }


    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onResume() {
        super.onResume();
        // adapter is null until the view has been built, so this guard covers a resume that comes
        // before the first onCreateView.
        if (adapter != null) {
            if (members != null && members.size() > 0) {
                adapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
