/*
 * Parses a successful body straight into one Member with the shared Gson from CommonUtils.
 * getMember stays null when the body is empty or cannot be parsed, because the error is only
 * logged.
 */
package com.elvavik.http;

import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.elvavik.common.CommonUtils;
import com.elvavik.http.volley.FreshResponse;
import com.elvavik.model.Member;
import com.elvavik.utils.Logger;

/**
 * 会员资料, 返回的就是会员对象
 */
public class GetMemberInfoResponse extends FreshResponse {
    private Member member;

    @Override
    public void parseResponseBody() {
        if (!TextUtils.isEmpty(getBody())) {
            try {
                member = CommonUtils.gson().fromJson(getBody(), Member.class);
            } catch (JsonParseException e) {
                Logger.e("GetMemberInfoResponse", "parseResponseBody :: " + e.getMessage());
            }
        }
    }

    public Member getMember() {
        return member;
    }
}
