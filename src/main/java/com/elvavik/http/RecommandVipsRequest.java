/*
 * Fetches recommended members with GET on a path without ".json"; id and count go into getParams
 * and become query parameters.
 */
package com.elvavik.http;

import com.elvavik.http.volley.FreshRequest;

/**
 * 一键打招呼框里推荐的会员, 与推荐列表同一接口; 参数 id, count
 */
public class RecommandVipsRequest extends FreshRequest<RecommandVipsResponse> {

    @Override
    public String getApi() {
        return "members/recommand_vips";
    }

    @Override
    public Class<RecommandVipsResponse> getResponseClass() {
        return RecommandVipsResponse.class;
    }
}
