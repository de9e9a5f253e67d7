/*
 * Names the endpoint for the private-message list with one member, and the class its reply is
 * parsed into.
 */
package com.elvavik.http;

import com.elvavik.http.volley.FreshRequest;

/**
 * 与某位会员的私信列表 (Api.getPrivateMsg 的同一接口); 参数 target_member_id, user_id, page, token
 */
public class ChatMsgListRequest extends FreshRequest<ChatMsgListResponse> {

    @Override
    public String getApi() {
        return "private_msgs/get_by_member.json";
    }

    @Override
    public Class<ChatMsgListResponse> getResponseClass() {
        return ChatMsgListResponse.class;
    }
}
