/*
 * Shows a three-column grid of cupids for the current member, loaded page by page from page 1. A
 * resume or pull-to-refresh sets page back to 1, and a first-page response replaces the list;
 * load-more advances page and appends. If a request fails or returns an unsuccessful response,
 * page steps back by one (never below 1), so the same page is requested again on the next scroll.
 */
package com.daltavia.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.elvavik.network.MiApi;
import com.elvavik.utils.StatUtil;
import com.daltavia.activity.CupidActivity;
import com.daltavia.model.Cupid;
import com.daltavia.view.Loading;
import com.daltavia.view.adapter.CupidListAdapter;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CupidsFragment extends DaltaviaBaseFragment {
    private View view;
    private LinearLayout layoutBaby;
    private TextView txtNoData;
    private Loading loading;
    private Context context;
    private XRecyclerView recyclerView;
    private List<Cupid> list;
    private CupidListAdapter cupidListAdapter;
    /**
     * Page to request next, starting at 1.
     */
    public int page = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and set up only once and then reused.
        if (view == null) {
            view = inflater.inflate(R.layout.daltavia_fragment_cupids,null);
            initView(view);
        }
        // On the first call, context has just been set by initView.
        StatUtil.viewPage(context,"page_cupid_list");
        return view;
    }

    @Override
    public View getView() {
        return view;
    }

    /**
     * Reloads on every resume from page 1, which replaces the list.
     */
    @Override
    public void onResume() {
        super.onResume();
        page = 1;
        apiGetCupidLists();
    }

    @Override
    public void initView(View view) {
        // The host activity becomes this fragment's context for the adapter, statistics and
        // messages.
        context = getActivity();
        layoutBaby = (LinearLayout) view.findViewById(R.id.cupids_layout);
        txtNoData = (TextView) view.findViewById(R.id.cupid_noData);
        loading = (Loading) view.findViewById(R.id.progressBar);
        recyclerView = (XRecyclerView) view.findViewById(R.id.recyclerView);
        list = new ArrayList<>();
        cupidListAdapter = new CupidListAdapter(list,context);
        cupidListAdapter.setListener(new CupidListAdapter.ClickListener() {
            @Override
            public void clickAvatar(Cupid cupid) {
                StatUtil.count(context,"click_cupid_avatar","page_cupid_list");
                // Tapping an avatar opens that cupid's detail page.
                CupidActivity.showDetailPage(getActivity(),cupid.cupid_id,null);
            }
        });
        GridLayoutManager layoutManager = new GridLayoutManager(context,3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                apiGetCupidLists();
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request and rolled back if the request fails.
                page++;
                apiGetCupidLists();
            }
        });
        recyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        recyclerView.setRefreshProgressStyle(0);
        recyclerView.setAdapter(cupidListAdapter);
    }

    private void setRefreshed() {
        recyclerView.loadMoreComplete();
        recyclerView.refreshComplete();
    }

    private void apiGetCupidLists(){
        // Without a current member no request is sent.
        if(currentMember!=null) {
            loading.show();
            MiApi.getInstance().getBabyList(currentMember.id, page).enqueue(new Callback<List<Cupid>>() {
                @Override
                public void onResponse(Call<List<Cupid>> call, Response<List<Cupid>> response) {
                    loadData(response);
                }

                @Override
                public void onFailure(Call<List<Cupid>> call, Throwable t) {
                    if (page > 1) {
                        page--;
                    }
                    txtNoData.setVisibility(View.VISIBLE);
                    loading.hide();
                    MiApi.makeExceptionText(context, "请求失败:", t);
                    setRefreshed();
                }
            });
        }
    }

    private void loadData(Response<List<Cupid>> response){
        loading.hide();
        if(response.isSuccessful()){
            // Page 1 replaces the list; later pages append to it.
            if(page == 1) {
                list.clear();
            }
            if(response.body()!=null) {
                list.addAll(response.body());
            }
            cupidListAdapter.notifyDataSetChanged();
            // The no-data text shows whenever the list is empty after this response.
            txtNoData.setVisibility(list.size() == 0?View.VISIBLE:View.GONE);
        } else {
            // For example, when a load of page 3 fails, page returns to 2, so the next scroll asks
            // for page 3 again.
            if (page > 1) {
                page--;
            }
            MiApi.makeText(context,response);
            txtNoData.setVisibility(View.VISIBLE);
        }
        // Runs for both outcomes so the refresh and load-more indicators stop.
        setRefreshed();

    }
}
