package com.daltavia.model;

import com.daltavia.model.live.BaseLiveModel;
import com.daltavia.model.live.VideoRoom;

import java.util.List;

/**
 * Team model; teams_members holds the list, teams_member a single entry.
 */
public class Team extends BaseLiveModel {

    public List<TeamMembers> teams_members;

    public int id;

    public String name;

    public String desc;

    public V2Member member;

    public boolean is_team_member;

    public VideoRoom video_room;

    public boolean live;

    public int total_count;

    public int female_count;

    public String tid;

    public String status;

    public String role;

    public String avatar_url;

    public String location;

    public TeamMembers teams_member;
}
