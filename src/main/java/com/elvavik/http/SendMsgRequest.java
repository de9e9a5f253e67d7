/*
 * Builds the POST that sends one private message. Each setter writes one form field into
 * getParams, and calling a setter again replaces the earlier value because params is a map.
 */
package com.elvavik.http;

import com.elvavik.http.volley.FreshRequest;

/**
 * 发一条私信 POST private_msgs.json; 参数 user_id, target_member_id, msg_type, value, content, token
 */
public class SendMsgRequest extends FreshRequest<SendMsgResponse> {

    public void setUser_id(String user_id) {
        getParams().put("user_id", user_id);
    }

    public void setTarget_member_id(String target_member_id) {
        getParams().put("target_member_id", target_member_id);
    }

    public void setMsg_type(String msg_type) {
        getParams().put("msg_type", msg_type);
    }

    public void setValue(String value) {
        getParams().put("value", value);
    }

    public void setContent(String content) {
        getParams().put("content", content);
    }

    /**
     * null 时不带 token
     */
    public void setToken(String token) {
        if (token == null) {
            // Removing the key drops token from the form entirely instead of sending the text
            // "null" that String.valueOf would produce.
            getParams().remove("token");
        } else {
            getParams().put("token", token);
        }
    }

    @Override
    public String getApi() {
        return "private_msgs.json";
    }

    @Override
    public int getMethod() {
        // POST, so VoNetCenter sends the params as a form body.
        return 1;
    }

    @Override
    public Class<SendMsgResponse> getResponseClass() {
        return SendMsgResponse.class;
    }
}
