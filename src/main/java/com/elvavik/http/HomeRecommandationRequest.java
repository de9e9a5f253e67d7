/*
 * Describes a GET call to "members/recommand_vips". HomeRecommandationResponse turns the reply
 * into Member objects for the recommended list.
 */
package com.elvavik.http;

import com.elvavik.http.volley.FreshRequest;

public class HomeRecommandationRequest extends FreshRequest<HomeRecommandationResponse> {
    @Override
    public String getApi() {
        return "members/recommand_vips";
    }

    @Override
    public int getMethod() {
        // GET
        return 0;
    }

    @Override
    public Class<HomeRecommandationResponse> getResponseClass() {
        return HomeRecommandationResponse.class;
    }
}
