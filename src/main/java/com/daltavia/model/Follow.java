package com.daltavia.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.elvavik.common.CommonUtils;

import java.util.List;

/**
 * Follow record; follow_id is mapped from JSON "id".
 */
public class Follow extends BaseModel {
    @SerializedName("id")
    public int follow_id;

    public String member_id;

    public Member follower;

    public String follower_id;

    @Override
    public String toString() {
        Gson gson = CommonUtils.gson();
        return GsonInstrumentation.toJson(gson, this);
    }

    /**
     * Saves the follower first, so follower must be non-null.
     */
    public void doSave() {
        follower.save();
        save();
    }

    /**
     * Returns how many rows have this id as follower.
     */
    public static int followCount(String member_id) {
        List<Follow> list = find(Follow.class, "FOLLOWERID = ? ", member_id);
        return list.size();
    }
}
