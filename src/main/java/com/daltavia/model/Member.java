package com.daltavia.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * Member model; member_id is mapped from JSON "id".
 */
public class Member extends BaseModel {

    @SerializedName("id")
    public String member_id;

    public String nickname;
    public boolean photo_auth;
    public boolean female_like;
    public boolean male_like;

    public String avatar_url;
    public boolean auth_success;
    /**
     * 在线状态
     */
    public int online;

    public boolean vip;//是否vip

    public boolean is_baby_cupid;


    public int height;// 高
    public String location;
    public int age;//年龄
    public int sex; //性别
    public String status;//状态
    public String video_url;//视频
    public String marriage;//情况
    public String grade;//等级
    public int conversation_id;
    public String profession;
    public String salary;

    public boolean is_vip;
    public boolean has_rose;//推荐页是否有单支玫瑰
    public boolean is_matchmaker;
    public boolean is_free_chat;

    public int blind_date_duration;

    public boolean relation;

    public String[] tags;

    public boolean is_follow;

    public boolean pay_fee;

    @SerializedName("request")
    public boolean requests;

    public String content;

    public boolean match;

    //邀约好友
    public int invite_count;

    /**
     * Deletes follow rows where this member is the follower and returns the deleted row count.
     */
    public int deleteFromDb(){
       return  Follow.deleteAll(Follow.class, "FOLLOWERID = ? ", member_id);
    }
    /**
     * Checks follow rows by MEMBERID, a different column from deleteFromDb.
     */
    public boolean isFollow(){
        return  Follow.find(Follow.class, "MEMBERID = ? ", member_id).size()>0;
    }

    // -2：无头像，2：默认头像，1：审核中，0：正常
    public int avatarStatus() {
        // Checks run in order, so a URL with both "/default/" and "@!checking" gives 2.
        return TextUtils.isEmpty(avatar_url) ? -2 : avatar_url.contains("/default/") ? 2 : avatar_url.contains("@!checking") ? 1 : 0;

    }
}
