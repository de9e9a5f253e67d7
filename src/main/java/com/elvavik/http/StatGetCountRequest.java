/*
 * Describes a call whose API value is a full statistics URL rather than a relative path, with the
 * inherited HTTP method.
 */
package com.elvavik.http;

import com.elvavik.http.volley.FreshRequest;

public class StatGetCountRequest extends FreshRequest<StatGetCountResponse> {

	@Override
	public Class<StatGetCountResponse> getResponseClass() {
		return StatGetCountResponse.class;
	}

	@Override
	public String getApi() {
		return "http://stat.example/api/get_count";
	}
}
