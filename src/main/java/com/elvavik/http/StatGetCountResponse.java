/*
 * Reads the integer "result" field of the reply into count. When the body is not JSON or lacks
 * that field, count keeps its previous value, which is 0 at first.
 */
package com.elvavik.http;

import com.elvavik.http.volley.FreshResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class StatGetCountResponse extends FreshResponse {

	private int count;

	public StatGetCountResponse() {
		super();
		count = 0;
	}

	@Override
	public void parseResponseBody() {
		try {
			JSONObject jsonObject = new JSONObject(getBody());
			count = jsonObject.getInt("result");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public int getCount(){
		return count;
	}

}
