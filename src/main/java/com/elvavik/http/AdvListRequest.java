/*
 * Describes the advertisement list call by pairing the relative path "advertisements" with
 * AdvListResponse, and keeps the inherited HTTP method.
 */
package com.elvavik.http;

import com.elvavik.http.volley.FreshRequest;

public class AdvListRequest extends FreshRequest<AdvListResponse>{

	private static final String TAG = AdvListRequest.class.getSimpleName();

	@Override
	public String getApi() {
		return "advertisements";
	}

	@Override
	public Class<AdvListResponse> getResponseClass() {
		return AdvListResponse.class;
	}
}
