package com.elvavik.http;

import com.elvavik.common.CommonUtils;
import com.elvavik.http.volley.FreshResponse;
import com.elvavik.model.Configuration;

/**
 * The configuration as one JSON object; null when the body is none.
 */
public class GetConfigurationsResponse extends FreshResponse {

    private Configuration configuration;

    public Configuration getConfiguration() {
        return configuration;
    }

    @Override
    public void parseResponseBody() {
        // Gson returns null for a null or empty body, so getConfiguration can be null even after a
        // success.
        configuration = CommonUtils.gson().fromJson(getBody(), Configuration.class);
    }
}
