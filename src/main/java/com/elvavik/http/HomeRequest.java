/*
 * Fetches one page of home members with GET. The user_id given to setUser_id therefore goes into
 * the query string, and the path is appended to ApiConfig.MI_API_URL.
 */
package com.elvavik.http;

import com.elvavik.http.volley.FreshRequest;

/**
 * 缘分页的会员列表 members/home.json, 一页 page 一页地取; 参数 user_id, page
 */
public class HomeRequest extends FreshRequest<HomeResponse> {

    public void setUser_id(String user_id) {
        getParams().put("user_id", user_id);
    }

    @Override
    public String getApi() {
        return "members/home.json";
    }

    @Override
    public Class<HomeResponse> getResponseClass() {
        return HomeResponse.class;
    }
}
