/*
 * Small dialog with two modes chosen at construction. When isMineTeamOver is true it only tells
 * the user they have joined the maximum number of teams; otherwise it says the current team is
 * full and lists recommended teams. onCreate inflates the layout and init configures one mode,
 * after which callers push teams with refreshView, which works only in recommendation mode after
 * the dialog has been created.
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

import com.elvavik.utils.StatUtil;
import com.daltavia.model.Team;
import com.daltavia.utils.AppUtils;
import com.daltavia.view.adapter.TeamSearchAdapter;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaViewTeamRecommendBinding;

public class TeamRecommendDialog extends AlertDialog {

    private DaltaviaViewTeamRecommendBinding binding;
    private List<Team> teamList;
    private TeamSearchAdapter adapter;
    /**
     * Selects the mode; the constructors without this argument leave it false, which gives
     * recommendation mode.
     */
    private boolean isMineTeamOver;

    public TeamRecommendDialog(@NonNull Context context, boolean isMineTeamOver) {
        super(context);
        this.isMineTeamOver = isMineTeamOver;
    }

    public TeamRecommendDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected TeamRecommendDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.daltavia_view_team_recommend, null, false);
        setContentView(binding.getRoot());
        // First sizing; the limit mode overrides it in init with 0.22 as the second value.
        AppUtils.setDialogTheme(this, 0.8, 0.5);
        init();
    }

    private void init() {
        binding.imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        if (isMineTeamOver) {
            binding.textTitle.setText("您加入的群组已达到上限");
            binding.textTeamBeyond.setVisibility(View.VISIBLE);
            AppUtils.setDialogTheme(this, 0.8, 0.22);
        } else {
            binding.textTitle.setText("当前群人数已满，不能发言");
            binding.textTeamRecommend.setVisibility(View.VISIBLE);
            binding.recyclerview.setVisibility(View.VISIBLE);
            // teamList and adapter exist only in this branch; the adapter is given this same list
            // object, so refreshView can refill it in place.
            teamList = new ArrayList<>();
            adapter = new TeamSearchAdapter(getContext(), teamList);
            adapter.setIsTeamVideo(true);
            LinearLayoutManager maneger = new LinearLayoutManager(getContext());
            binding.recyclerview.setLayoutManager(maneger);
            binding.recyclerview.setAdapter(adapter);
            binding.textDivider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces the shown teams with the given list's contents and ignores null. It needs onCreate
     * to have run in recommendation mode, where teamList and adapter are created.
     */
    public void refreshView(List<Team> teamList) {
        if (teamList != null) {
            this.teamList.clear();
            this.teamList.addAll(teamList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The page view is counted only in recommendation mode.
        if (!isMineTeamOver) {
            StatUtil.viewPage(getContext(), "page_recommend_team");
        }
    }
}
