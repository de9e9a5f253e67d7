/*
 * Requests a page of private messages with GET, so any user_id and page put into getParams travel
 * in the query string.
 */
package com.elvavik.http;

import com.elvavik.http.volley.FreshRequest;

/**
 * 私信列表 private_msgs.json, 每页 20 条; 参数 user_id, page
 */
public class MsgListRequest extends FreshRequest<MsgListResponse> {

    @Override
    public String getApi() {
        return "private_msgs.json";
    }

    @Override
    public Class<MsgListResponse> getResponseClass() {
        return MsgListResponse.class;
    }
}
