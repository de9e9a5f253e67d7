/*
 * Marks one conversation read with a POST to MI_API_SET_READED, taking every value in the
 * constructor. The nested Response parses nothing, so only its result type matters.
 */
package com.elvavik.http;

import com.elvavik.common.CommonDefine;
import com.elvavik.http.volley.FreshRequest;
import com.elvavik.http.volley.FreshResponse;

/**
 * 把与一位会员的私信标为已读 POST private_msgs/set_readed.json; 参数 user_id, target_member_id
 */
public class SetMsgReadRequest extends FreshRequest<SetMsgReadRequest.Response> {

    public SetMsgReadRequest(String userId, String targetMemberId) {
        // The user id goes both into the member_id header and into the form, because VoNetCenter
        // copies headers and params separately.
        getHeaders().put("member_id", userId);
        getParams().put("user_id", userId);
        getParams().put("target_member_id", targetMemberId);
    }

    @Override
    public String getApi() {
        return CommonDefine.MI_API_SET_READED;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public Class<Response> getResponseClass() {
        return Response.class;
    }

    /**
     * 只看成功与否
     */
    public static class Response extends FreshResponse {
        @Override
        public void parseResponseBody() {
        }
    }
}
