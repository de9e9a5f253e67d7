/*
 * Reads the "members" array with org.json and builds each Member through its JSONObject
 * constructor, which fills the fields with Gson.
 */
package com.elvavik.http;

import android.text.TextUtils;

import com.elvavik.http.volley.FreshResponse;
import com.elvavik.model.Member;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐的会员, 在 "members" 里
 */
public class RecommandVipsResponse extends FreshResponse {
    private List<Member> members = new ArrayList<Member>();

    public List<Member> getMembers() {
        return members;
    }

    @Override
    public void parseResponseBody() {
        if (!TextUtils.isEmpty(getBody())) {
            try {
                JSONArray array = new JSONObject(getBody()).optJSONArray("members");
                for (int i = 0; array != null && i < array.length(); i++) {
                    // optJSONObject gives null for an element that is not an object, and
                    // Member(null) leaves every field empty, so such an element still adds an
                    // empty Member.
                    members.add(new Member(array.optJSONObject(i)));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
