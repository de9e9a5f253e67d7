/*
 * Requests one member's recent visitors with GET, using MI_API_MEMEBER formatted with the id from
 * setMyId and followed by "/visitors.json".
 */
package com.elvavik.http;

import com.elvavik.common.CommonDefine;
import com.elvavik.http.volley.FreshRequest;

/**
 * 最近来看过我的会员 members/{id}/visitors.json
 */
public class RecentVisitorsRequest extends FreshRequest<RecentVisitorsResponse> {
    private String myId;

    /**
     * Must be called before sending, since getApi reads myId when VoNetCenter builds the URL.
     */
    public void setMyId(String myId) {
        this.myId = myId;
    }

    @Override
    public String getApi() {
        return String.format(CommonDefine.MI_API_MEMEBER, myId) + "/visitors.json";
    }

    @Override
    public Class<RecentVisitorsResponse> getResponseClass() {
        return RecentVisitorsResponse.class;
    }
}
