package com.daltavia.model;

import android.content.Context;

import com.elvavik.model.CurrentMember;

import java.util.ArrayList;
import java.util.Date;

/**
 * Moment post; moment_images starts as an empty list.
 */
public class Moment extends BaseModel {

    public String id;

    public String content;

    public boolean is_like;

    public int like_count;

    public String status;

    public String cupid_id;

    public boolean isAllContent;//是否显示所有内容

    public V2Member member;

    public Date created_at;

    public ArrayList<MomentImage> moment_images = new ArrayList<>();

    /**
     * False for null context, missing current user or missing author; mine.id must be non-null.
     */
    public boolean isMineMoment(Context context) {
        if (context != null) {
            CurrentMember mine = CurrentMember.mine(context);
            return mine != null && (member != null) && mine.id.equals(member.id);
        }

        return false;
    }

    /**
     * Status strings as stored, including the spelling "avaliable".
     */
    public enum Status {
        CHECKING("checking"),
        AVALIABLE("avaliable"),
        HIDE("hide");

        private String status;

        Status(String status) {
            this.status = status;
        }

        public String getValue() {
            return status;
        }
    }

}
