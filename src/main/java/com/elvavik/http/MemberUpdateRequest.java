/*
 * Builds the PUT that changes the current member's own profile. The constructor keeps the id for
 * the path and puts the token into params, and each setter adds one field, so only fields whose
 * setter ran are sent.
 */
package com.elvavik.http;

import com.elvavik.common.CommonDefine;
import com.elvavik.http.volley.FreshRequest;

/**
 * 修改自己的资料 PUT members/{id}.json (所在地、城市、微信号); 参数 token 与要改的项
 */
public class MemberUpdateRequest extends FreshRequest<MemberUpdateResponse> {
    private String userId;

    public MemberUpdateRequest(String userId, String token) {
        this.userId = userId;
        getParams().put("token", token);
    }

    public void setLocation_id(int location_id) {
        // Ints are stored as Integer and turned into text by String.valueOf in VoNetCenter, e.g.
        // 12 is sent as "12".
        getParams().put("location_id", location_id);
    }

    public void setCity_id(int city_id) {
        getParams().put("city_id", city_id);
    }

    public void setWechat(String wechat) {
        getParams().put("wechat", wechat);
    }

    @Override
    public String getApi() {
        return String.format(CommonDefine.MI_API_MEMEBER, userId) + ".json";
    }

    @Override
    public int getMethod() {
        // PUT
        return 2;
    }

    @Override
    public Class<MemberUpdateResponse> getResponseClass() {
        return MemberUpdateResponse.class;
    }
}
