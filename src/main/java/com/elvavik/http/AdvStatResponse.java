/*
 * Response type for the advertisement count call; parseResponseBody reads nothing from the body.
 */
package com.elvavik.http;

import com.elvavik.http.volley.FreshResponse;

public class AdvStatResponse extends FreshResponse {

	@Override
	public void parseResponseBody() {
	}
}
