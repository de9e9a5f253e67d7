/*
 * Asks for the unread private message count with GET; a user_id put into getParams becomes a query
 * parameter.
 */
package com.elvavik.http;

import com.elvavik.http.volley.FreshRequest;

/**
 * 未读私信数 private_msgs/unread_count.json; 参数 user_id
 */
public class MsgUnReadCountRequest extends FreshRequest<MsgUnReadCountResponse> {

    @Override
    public String getApi() {
        return "private_msgs/unread_count.json";
    }

    @Override
    public Class<MsgUnReadCountResponse> getResponseClass() {
        return MsgUnReadCountResponse.class;
    }
}
