package com.daltavia.model;

import com.google.gson.annotations.SerializedName;
import com.elvavik.model.Detail;
import com.elvavik.model.Photo;
import com.elvavik.model.RelationshipProposal;
import com.elvavik.model.Tag;
import com.daltavia.model.live.BaseLiveModel;
import com.daltavia.model.live.BlindDate;
import com.daltavia.model.live.RoomRole;

import java.util.List;

/**
 * Member model used in live rooms; grade is parsed through the nested enum.
 */
public class V2Member extends BaseLiveModel {

    public String id;
    public int age;
    public int height;

    public String location;
    public String hometown;
    public String nickname;

    public int sex;
    public int online;
    public String avatar_url;
    public boolean is_live;

    public boolean photo_auth;

    public int weight;
    public int avatar_status;

    public VideoAuth video_auth;

    public String monologue;
    public int monologue_status;

    public List<Photo> photos;

    public List<RoomRole> room_role;

    public boolean relation;

    public List<Tag> tag_list;

    public TeamMembers team_member;

    public Detail detail;

    public int register_at;

    public int first_paid_at;

    //送礼：创建包裹接口返回数据
    public int rose_count;

    public List<BlindDate> blind_date;

    public int blind_date_duration;

    public RelationshipProposal relationship_proposal;

    public boolean is_free_chat;

    public boolean is_baby_cupid;

    public boolean is_vip;

    public boolean vip;

    public boolean is_matchmaker;

    public Grade grade;

    /**
     * Maps JSON strings rank_a to rank_d onto constants; distinct from the top-level Grade enum.
     */
    public enum Grade {
        @SerializedName("rank_a")
        RANK_A,//A级
        @SerializedName("rank_b")
        RANK_B,//B级
        @SerializedName("rank_c")
        RANK_C,//C级
        @SerializedName("rank_d")
        RANK_D;//D级
    }

    /**
     * The first room role counts as the manager role; null when none.
     */
    public RoomRole getManager() {
        return room_role != null && room_role.size() > 0 ? room_role.get(0) : null;
    }

    /**
     * Admin only when the first role has NORMAL status.
     */
    public boolean isAdmin() {
        RoomRole roomRole = getManager();
        return roomRole != null && (roomRole.status == RoomRole.Status.NORMAL);
    }
}
