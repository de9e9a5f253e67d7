/*
 * Lists teams in a RecyclerView, one row each, showing the team's name and description. Rows come
 * from a generated data-binding class. Each holder keeps its binding, so binding a row sets text
 * on the bound views without looking them up.
 */
package com.daltavia.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.daltavia.model.Team;

import java.util.List;

import me.daltavia.databinding.DaltaviaItemTeamBinding;

/**
 * 群组列表: 群名与简介
 */
public class TeamSearchAdapter extends RecyclerView.Adapter<TeamSearchAdapter.TeamHolder> {
    private Context context;
    /**
     * Held by reference, so the caller changes it and notifies the adapter.
     */
    private List<Team> teamList;
    private boolean isTeamVideo;

    public TeamSearchAdapter(Context context, List<Team> teamList) {
        this.context = context;
        this.teamList = teamList;
    }

    public void setIsTeamVideo(boolean isTeamVideo) {
        this.isTeamVideo = isTeamVideo;
    }

    @Override
    public TeamHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TeamHolder(DaltaviaItemTeamBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(TeamHolder holder, int position) {
        Team team = teamList.get(position);
        holder.binding.textTeamName.setText(team.name);
        holder.binding.textTeamDesc.setText(team.desc);
    }

    @Override
    public int getItemCount() {
        return teamList.size();
    }

    static class TeamHolder extends RecyclerView.ViewHolder {
        /**
         * Created once per row view and reused whenever RecyclerView rebinds that view to another
         * team.
         */
        DaltaviaItemTeamBinding binding;

        TeamHolder(DaltaviaItemTeamBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
