/*
 * Reports one action on one advertisement. It POSTs a JSON body holding member_id and action to a
 * path built from the advertisement ID.
 */
package com.elvavik.http;

import com.elvavik.http.volley.FreshRequest;

import org.json.JSONObject;

public class AdvStatRequest extends FreshRequest<AdvStatResponse> {

	private String memberId;//广告会员ID
	private String id;// 广告ID
	private String action;

	public AdvStatRequest(String id, String memberId, String action) {
		super();
		this.id = id;
		this.memberId = memberId;
		this.action = action;
	}

	@Override
	public String getApi() {
		// For id "12" the path becomes "advertisements/12/count".
		return String.format("advertisements/%1$s/count", id);
	}

	@Override
	public int getMethod() {
		// POST
		return 1;
	}

	@Override
	public String getRequestBody() {
		String requestBody = "";
		// JSONObject.put drops the key when its value is null, so a null memberId or action leaves
		// that field out of the body.
		JSONObject json = new JSONObject();
		try {
			json.put("member_id", memberId);
			json.put("action", action);
			requestBody = json.toString();
		} catch (Exception e) {
			e.getMessage();
		}
		return requestBody;
	}

	@Override
	public Class<AdvStatResponse> getResponseClass() {
		return AdvStatResponse.class;
	}
}
