/*
 * Turns the recommendation reply into a list of Member objects, one for each entry of the
 * "members" JSON array. Each Member is built by the Member constructor that takes a JSON object.
 */
package com.elvavik.http;

import android.text.TextUtils;

import com.elvavik.http.volley.FreshResponse;
import com.elvavik.model.Member;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeRecommandationResponse extends FreshResponse {

	private List<Member> members = new ArrayList<Member>();

	public List<Member> getMembers() {
		return members;
	}

	@Override
	public void parseResponseBody() {
		if (!TextUtils.isEmpty(getBody())) {
			System.out.println("----------推荐页body-----------" + getBody());
			try {
				JSONObject rootJsonObject = new JSONObject(getBody());
				// The list is cleared only after the body parses, so a malformed body keeps the
				// earlier members. A missing "members" array leaves the list empty.
				members.clear();
				JSONArray memberarray = rootJsonObject.optJSONArray("members");
				if (memberarray != null) {
					for (int i = 0; i < memberarray.length(); i++) {
						JSONObject memberObject = memberarray.optJSONObject(i);
						Member member = new Member(memberObject);
						members.add(member);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
