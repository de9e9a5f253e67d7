/*
 * Requests one member's profile with GET, the default method, placing the id from setId into the
 * path before ".json". setId must be called before the request is sent.
 */
package com.elvavik.http;

import com.elvavik.common.CommonDefine;
import com.elvavik.http.volley.FreshRequest;

/**
 * 一位会员的资料 members/{id}.json; 参数 visitor_id 为来看的会员
 */
public class GetMemberInfoRequset extends FreshRequest<GetMemberInfoResponse> {
    private String id;

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getApi() {
        return CommonDefine.MI_API_GET_MEMBER_INFO + id + ".json";
    }

    @Override
    public Class<GetMemberInfoResponse> getResponseClass() {
        return GetMemberInfoResponse.class;
    }
}
