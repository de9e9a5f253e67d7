package com.elvavik.http;

import com.elvavik.common.CommonDefine;
import com.elvavik.http.volley.FreshRequest;

/**
 * Fetches the server's configuration (guide pages, prices, options), with GET.
 */
public class GetConfigurationsRequest extends FreshRequest<GetConfigurationsResponse> {

    /**
     * The path is relative, so VoNetCenter puts ApiConfig.MI_API_URL in front of it. getMethod is
     * not overridden, so this is a GET with no params.
     */
    @Override
    public String getApi() {
        return CommonDefine.MI_API_CONFIGURATIONS;
    }

    @Override
    public Class<GetConfigurationsResponse> getResponseClass() {
        return GetConfigurationsResponse.class;
    }
}
