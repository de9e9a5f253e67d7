/*
 * Turns the body's "success" member into one boolean.
 */
package com.elvavik.http;

import com.elvavik.http.volley.FreshResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情 {"success": true} 表示服务器已收到付款
 */
public class PayInfoResponse extends FreshResponse {

    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    @Override
    public void parseResponseBody() {
        try {
            // optBoolean gives false for a missing key; a body that is not a JSON object lands in
            // the catch and also gives false.
            success = new JSONObject(getBody()).optBoolean("success");
        } catch (JSONException e) {
            success = false;
        }
    }
}
