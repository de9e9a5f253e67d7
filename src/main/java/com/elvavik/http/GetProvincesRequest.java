/*
 * Describes a GET call to "regions/provinces" whose reply GetProvincesResponse turns into a list
 * of province options.
 */
package com.elvavik.http;

import com.elvavik.http.volley.FreshRequest;

public class GetProvincesRequest extends FreshRequest<GetProvincesResponse> {

	@Override
	public String getApi() {
		return "regions/provinces";
	}

	@Override
	public Class<GetProvincesResponse> getResponseClass() {

		return GetProvincesResponse.class;
	}

	@Override
	public int getMethod() {
		// GET
		return 0;
	}
}
