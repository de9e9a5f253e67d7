/*
 * Parses the body with the shared Gson as a second RecentVisitorsResponse and keeps the "visitors"
 * list it holds.
 */
package com.elvavik.http;

import android.text.TextUtils;

import com.elvavik.common.CommonUtils;
import com.elvavik.http.volley.FreshResponse;
import com.elvavik.model.Visitor;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;

/**
 * 最近的访客, 在 "visitors" 里
 */
public class RecentVisitorsResponse extends FreshResponse {
    /**
     * Starts empty and is replaced only by a non-null parsed list, so an empty body, a missing key
     * or a caught parse error all leave an empty list.
     */
    private List<Visitor> visitors = new ArrayList<Visitor>();

    public List<Visitor> getVisitors() {
        return visitors;
    }

    @Override
    public void parseResponseBody() {
        if (!TextUtils.isEmpty(getBody())) {
            try {
                List<Visitor> parsed = CommonUtils.gson().fromJson(getBody(), RecentVisitorsResponse.class).visitors;
                if (parsed != null) {
                    visitors = parsed;
                }
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }
}
