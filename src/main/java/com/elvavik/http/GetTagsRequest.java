package com.elvavik.http;

import com.elvavik.common.CommonDefine;
import com.elvavik.http.volley.FreshRequest;

/**
 * Fetches the tags a member can pick from, with GET.
 */
public class GetTagsRequest extends FreshRequest<GetTagsResponse> {

    /**
     * The path is relative, there are no params, and the default GET is used. VoNetCenter adds the
     * base URL.
     */
    @Override
    public String getApi() {
        return CommonDefine.MI_API_TAGS;
    }

    @Override
    public Class<GetTagsResponse> getResponseClass() {
        return GetTagsResponse.class;
    }
}
