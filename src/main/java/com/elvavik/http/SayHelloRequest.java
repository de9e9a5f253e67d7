/*
 * Sends a greeting from one member to another as a POST. getRequestBody stays null, so VoNetCenter
 * sends user_id and target_member_id as form fields.
 */
package com.elvavik.http;

import com.elvavik.http.volley.FreshRequest;

/**
 * 向一位会员打招呼 POST private_msgs/say_hello.json; 参数 user_id, target_member_id
 */
public class SayHelloRequest extends FreshRequest<SayHelloResponse> {

    public void setUser_id(String user_id) {
        getParams().put("user_id", user_id);
    }

    public void setTarget_member_id(String target_member_id) {
        getParams().put("target_member_id", target_member_id);
    }

    @Override
    public String getApi() {
        return "private_msgs/say_hello.json";
    }

    @Override
    public int getMethod() {
        // 1 selects POST in VoNetCenter's method codes.
        return 1;
    }

    @Override
    public Class<SayHelloResponse> getResponseClass() {
        return SayHelloResponse.class;
    }
}
