/*
 * Shows the current member's matchmaker entries in a three-column grid, fetched page by page with
 * pull-to-refresh and load-more. onResume and onRefresh reset `page` to 1, and onLoadMore advances
 * it; each then calls apiGetMatchmakerList, which hands the reply to loadData. loadData clears the
 * shared `list` on page 1, appends the body, and refreshes the adapter built over that same list.
 * initView must run before any request, because it creates `list`, the adapter and the views that
 * loadData and the failure path use.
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
import android.widget.Toast;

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

/**
 * `page` is the 1-based page number sent with each list request, and replies are merged into
 * `list` according to it.
 */
public class MatchmakerFragment extends DaltaviaBaseFragment {

    public int page = 1;
    private List<Cupid> list;
    private CupidListAdapter cupidListAdapter;
    private LinearLayout layoutBaby;
    private TextView txtNoData;
    private Loading loading;
    private View view;
    private Context context;
    private XRecyclerView recyclerView;

    /**
     * Returns the cached root, so callers get the same view that onCreateView reuses.
     */
    @Override
    public View getView() {
        return view;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflation and initView run only once; later onCreateView calls return the same view,
        // list and adapter.
        if (view == null) {
            view = inflater.inflate(R.layout.daltavia_fragment_cupids, null);
            initView(view);
        }
        // Counted on every onCreateView call, including ones that reuse the cached view.
        StatUtil.viewPage(context, "page_cupid_list");
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume refetches from page 1, which replaces the list.
        page = 1;
        apiGetMatchmakerList();
    }

    @Override
    public void initView(View view) {
        context = getActivity();
        layoutBaby = (LinearLayout) view.findViewById(R.id.cupids_layout);
        txtNoData = (TextView) view.findViewById(R.id.cupid_noData);
        loading = (Loading) view.findViewById(R.id.progressBar);
        recyclerView = (XRecyclerView) view.findViewById(R.id.recyclerView);

        list = new ArrayList<>();
        cupidListAdapter = new CupidListAdapter(list, context);
        cupidListAdapter.setListener(new CupidListAdapter.ClickListener() {
            @Override
            public void clickAvatar(Cupid cupid) {
                StatUtil.count(context, "click_cupid_avatar", "page_cupid_list");
                CupidActivity.showDetailPage(getActivity(), cupid.cupid_id, null);
            }
        });
        // Three columns, so a page of 9 entries fills three rows.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                apiGetMatchmakerList();
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request and rolled back on failure, so a failed
                // load-more asks for that page again on the next try.
                page++;
                apiGetMatchmakerList();
            }
        });
        recyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        recyclerView.setRefreshProgressStyle(0);
        recyclerView.setAdapter(cupidListAdapter);
    }

    public void apiGetMatchmakerList() {
        // When there is no current member, nothing is requested and the spinner is not shown.
        if (currentMember != null) {
            loading.show();
            MiApi.getInstance().getMatchMakerList(currentMember.id, page).enqueue(new Callback<List<Cupid>>() {
                @Override
                public void onResponse(Call<List<Cupid>> call, Response<List<Cupid>> response) {
                    loadData(response);
                }

                @Override
                public void onFailure(Call<List<Cupid>> call, Throwable t) {
                    // Rolls back the page advanced by onLoadMore, so a failed load from page 2 to
                    // 3 leaves `page` at 2; page 1 never drops below 1.
                    if (page > 1) {
                        page--;
                    }
                    txtNoData.setVisibility(View.VISIBLE);
                    loading.hide();
                    // The "" prefix turns a null exception message into the text "null" rather
                    // than passing null.
                    Toast.makeText(context, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
                    setRefreshed();
                }
            });
        }
    }

    private void setRefreshed() {
        recyclerView.loadMoreComplete();
        recyclerView.refreshComplete();
    }

    /**
     * Fetches a different list for the same member and page, but feeds the reply through the same
     * loadData, so it replaces or extends the same `list` by the same page rule.
     */
    private void apiGetCupidLists() {
        if (currentMember != null) {
            loading.show();
            MiApi.getInstance().getBabyList(currentMember.id, page).enqueue(new Callback<List<Cupid>>() {
                @Override
                public void onResponse(Call<List<Cupid>> call, Response<List<Cupid>> response) {
                    loadData(response);
                }

                @Override
                public void onFailure(Call<List<Cupid>> call, Throwable t) {
                    txtNoData.setVisibility(View.VISIBLE);
                    loading.hide();
                    MiApi.makeExceptionText(context, "请求失败:", t);
                    setRefreshed();
                }
            });
        }
    }

    /**
     * Page 1 replaces the list and later pages append: page 1 with 9 entries, then page 2 with 6,
     * leaves 15 rows. A reply whose body is null still counts as success and leaves the rows as
     * they are.
     */
    private void loadData(final Response<List<Cupid>> response) {
        loading.hide();
        if (response.isSuccessful()) {
            if (page == 1) {
                list.clear();
            }
            if (response.body() != null) {
                list.addAll(response.body());
            }
            cupidListAdapter.notifyDataSetChanged();
            // With zero rows, the empty-state text is shown and the grid container is hidden;
            // otherwise the reverse.
            txtNoData.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
            layoutBaby.setVisibility(list.size() == 0 ? View.GONE : View.VISIBLE);
        } else {
            // An error reply on a later page rolls the counter back, in the same way as a network
            // failure.
            if (page > 1) {
                page--;
            }
            MiApi.makeText(context, response);
            txtNoData.setVisibility(View.VISIBLE);
        }
        // Runs on every reply, so both the refresh header and the load-more footer stop spinning.
        setRefreshed();
    }
}
