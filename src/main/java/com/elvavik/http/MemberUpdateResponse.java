/*
 * Parses the updated member from a successful body with the shared Gson. getMember stays null if
 * the body is empty or Gson throws, because the exception is only printed.
 */
package com.elvavik.http;

import android.text.TextUtils;

import com.elvavik.common.CommonUtils;
import com.elvavik.http.volley.FreshResponse;
import com.elvavik.model.Member;
import com.google.gson.JsonParseException;

/**
 * 改过的会员资料, 返回的就是会员对象
 */
public class MemberUpdateResponse extends FreshResponse {
    private Member member;

    public Member getMember() {
        return member;
    }

    @Override
    public void parseResponseBody() {
        if (!TextUtils.isEmpty(getBody())) {
            try {
                member = CommonUtils.gson().fromJson(getBody(), Member.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }
}
