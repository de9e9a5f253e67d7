/*
 * Keeps the body's "count" member as text.
 */
package com.elvavik.http;

import android.text.TextUtils;

import com.elvavik.http.volley.FreshResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 未读私信数 "count"; 没有时为 null
 */
public class MsgUnReadCountResponse extends FreshResponse {
    private String count;

    public String getMsgUnReadCount() {
        return count;
    }

    @Override
    public void parseResponseBody() {
        if (!TextUtils.isEmpty(getBody())) {
            try {
                // optString turns a number into text, so 3 is stored as "3", and a missing key
                // gives the null fallback.
                count = new JSONObject(getBody()).optString("count", null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
