package com.daltavia.model;

import com.google.gson.annotations.SerializedName;
import com.daltavia.model.live.BaseLiveModel;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Cupid model; cupid_id is mapped from the JSON field "id".
 */
public class Cupid extends BaseLiveModel {

    @SerializedName("id")
    public String cupid_id;
    public boolean has_conversation;
    public Member member;
    public String video_url;
    public int score;
    public String status;
    public String tag;
    @SerializedName("wechat_no")
    public String wechatNo;//微信号


    @Override
    public String toString() {
        return "Cupid{" +
                "id=" + cupid_id +
                ", member=" + member +
                ", video_url='" + video_url + '\'' +
                ", tag='" + tag + '\'' +
                ", score=" + score +
                '}';
    }

    /**
     * Never returns null; holds at most the first four member tags, e.g. six tags give four.
     */
    @NotNull
    public List<String> getShortTags() {
        List<String> tags = new ArrayList<>();
        if (member != null && member.tags != null) {
            for (int i = 0; i < member.tags.length && i < 4; i++) {
                tags.add(member.tags[i]);
            }
        }
        return tags;
    }
}
