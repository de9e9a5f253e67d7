/*
 * Gets the private_msgs array by parsing the body as a second MsgListResponse with Gson and
 * keeping only its list.
 */
package com.elvavik.http;

import android.text.TextUtils;

import com.elvavik.common.CommonUtils;
import com.elvavik.http.volley.FreshResponse;
import com.elvavik.model.PrivateMsg;
import com.google.gson.JsonParseException;

import java.util.List;

/**
 * 一页私信, 在 "private_msgs" 里
 */
public class MsgListResponse extends FreshResponse {
    /**
     * Unlike the other list responses this starts null, and it stays null when the body is empty
     * or parsing fails.
     */
    private List<PrivateMsg> private_msgs;

    public List<PrivateMsg> getPrivateMsgs() {
        return private_msgs;
    }

    @Override
    public void parseResponseBody() {
        if (!TextUtils.isEmpty(getBody())) {
            try {
                private_msgs = CommonUtils.gson().fromJson(getBody(), MsgListResponse.class).private_msgs;
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }
}
