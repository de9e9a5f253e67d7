/*
 * Shows a team's active members in a dialog as a paged list loaded from the server, with
 * pull-to-refresh and load-more. onCreate inflates the layout and calls init, which builds the
 * adapter over a shared list, sets refresh and load-more to change the page counter and fetch, and
 * sends the first request. Each response in getTeamActiveMember replaces or extends the list, and
 * both loading indicators are stopped after either a response or a failure. Tapping a member
 * passes its id to the listener and closes the dialog.
 */
package com.daltavia.view;

import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;

import com.andview.refreshview.XRefreshView;
import com.elvavik.network.MiApi;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.StatUtil;
import com.daltavia.interfaces.LiveVideoClickListener;
import com.daltavia.model.Team;
import com.daltavia.model.TeamMembers;
import com.daltavia.utils.AppUtils;
import com.daltavia.view.adapter.TeamActiveMoreMemberAdapter;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaViewTeamActiveListBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeamActiveListDialog extends AlertDialog {

    private DaltaviaViewTeamActiveListBinding binding;
    /**
     * The adapter holds this same list object, so responses change it in place and then notify the
     * adapter instead of assigning a new list.
     */
    private List<TeamMembers> list;
    private Team team;
    private String videoRoomId;

    /**
     * One-based page index; refresh resets it to 1, and load-more increments it before the request
     * is sent. A failed request sets it back to the page before, unless another request moved it.
     */
    private int page = 1;

    private TeamActiveMoreMemberAdapter adapter;
    private LiveVideoClickListener liveVideoClickListener;

    protected TeamActiveListDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    /**
     * Only this constructor sets the team, room id and listener; with the other two, team stays
     * null, so no request is ever sent and taps do nothing.
     */
    protected TeamActiveListDialog(@NonNull Context context, Team team, String videoRoomId, LiveVideoClickListener liveVideoClickListener) {
        super(context);
        this.team = team;
        this.videoRoomId = videoRoomId;
        this.liveVideoClickListener = liveVideoClickListener;
    }

    protected TeamActiveListDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.daltavia_view_team_active_list, null, false);
        setContentView(binding.getRoot());
        AppUtils.setDialogTheme(this, 0.8, 0.7);
        init();
    }

    private void init() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        list = new ArrayList<>();
        // The numeric team id becomes a string by concatenation; a null team passes null.
        adapter = new TeamActiveMoreMemberAdapter(getContext(), team == null ? null : team.id + "", videoRoomId, list);
        adapter.setListener(new TeamActiveMoreMemberAdapter.clickListener() {
            @Override
            public void click(String targetId) {
                // Only a non-empty id reaches the listener, and the dialog closes right after
                // passing it on.
                if (liveVideoClickListener != null && !TextUtils.isEmpty(targetId)) {
                    liveVideoClickListener.onClickShowDetailDailog(targetId);
                    dismiss();
                }
            }
        });
        binding.recyclerView.setAdapter(adapter);
        binding.xrefreshView.setPullLoadEnable(true);
        binding.xrefreshView.setPullRefreshEnable(true);
        binding.xrefreshView.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh() {
                // Restarting at page 1 makes the response clear the list before adding, so old
                // rows are replaced rather than duplicated.
                page = 1;
                getTeamActiveMember();
            }

            @Override
            public void onRefresh(boolean isPullDown) {

            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // The page moves before the request is sent, for example from 2 to 3, and the
                // request then asks for page 3.
                page++;
                getTeamActiveMember();
            }

            @Override
            public void onRelease(float direction) {

            }

            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY) {

            }
        });

        binding.imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        getTeamActiveMember();
    }

    private void getTeamActiveMember() {
        if (team != null) {
            // The page is copied here so the callback knows which page it answers, even if a
            // refresh or load-more changes the field meanwhile.
            final int requestPage = page;
            MiApi.getInstance().getTeamActivityMember(team.id, requestPage).enqueue(new Callback<List<TeamMembers>>() {
                @Override
                public void onResponse(Call<List<TeamMembers>> call, Response<List<TeamMembers>> response) {
                    if (response.isSuccessful()) {
                        // A null or empty body leaves the list as it was, even on a refresh, and
                        // the page is not moved back.
                        if (response.body() != null && response.body().size() > 0) {
                            if (requestPage == 1) list.clear();
                            list.addAll(response.body());
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        MiApi.makeErrorText(getContext(), response);
                        // The page goes back only if no later request changed it: if a load-more
                        // set it from 2 to 3 and then failed, it returns to 2, so the next
                        // load-more asks for 3 again.
                        if (page == requestPage) page = requestPage - 1;
                    }
                    // Both indicators are stopped because the callback does not record whether a
                    // refresh or a load-more started the request.
                    binding.xrefreshView.stopLoadMore();
                    binding.xrefreshView.stopRefresh();
                }

                @Override
                public void onFailure(Call<List<TeamMembers>> call, Throwable t) {
                    MiApi.makeExceptionText(getContext(), "请求失败：", t);
                    if (page == requestPage) page = requestPage - 1;
                    binding.xrefreshView.stopLoadMore();
                    binding.xrefreshView.stopRefresh();
                }
            });
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Logs a page view each time the dialog starts.
        StatUtil.viewPage(getContext(), "page_team_active_member");
    }
}
