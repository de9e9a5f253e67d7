/*
 * Reads the "members" array of a home-page body with org.json and wraps each element in a
 * HomeData.
 */
package com.elvavik.http;

import android.text.TextUtils;

import com.elvavik.http.volley.FreshResponse;
import com.elvavik.model.HomeData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 缘分页一页的会员, 在 "members" 里
 */
public class HomeResponse extends FreshResponse {
    private List<HomeData> homedates = new ArrayList<HomeData>();

    public List<HomeData> getHomedates() {
        return homedates;
    }

    @Override
    public void parseResponseBody() {
        if (!TextUtils.isEmpty(getBody())) {
            try {
                // optJSONArray gives null when the key is missing or is not an array, and the loop
                // condition turns that into an empty list.
                JSONArray members = new JSONObject(getBody()).optJSONArray("members");
                for (int i = 0; members != null && i < members.length(); i++) {
                    // Appends rather than replaces, so the list stays one page only because
                    // deliver builds a fresh response for every call.
                    homedates.add(new HomeData(members.optJSONObject(i)));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
