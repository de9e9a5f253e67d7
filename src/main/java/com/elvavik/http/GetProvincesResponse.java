/*
 * Parses the province reply into Option entries, each holding an id and a name read from the
 * "regions" JSON array, and exposes them through getProvinces.
 */
package com.elvavik.http;

import android.text.TextUtils;

import com.elvavik.http.volley.FreshResponse;
import com.elvavik.model.Option;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetProvincesResponse extends FreshResponse {

    private List<Option> options = new ArrayList<Option>();

    public List<Option> getProvinces() {
        return options;
    }

    @Override
    public void parseResponseBody() {
        // An empty body leaves the list as it was.
        if (!TextUtils.isEmpty(getBody())) {
            try {
                JSONObject rootJsonObject = new JSONObject(getBody());
                // The list is cleared only after the body parses as JSON, so a malformed body
                // keeps the earlier entries.
                options.clear();
                JSONArray jsonArray = rootJsonObject.optJSONArray("regions");
                // A missing or non-array "regions" leaves the list empty.
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                        // optInt and optString fall back to 0 and an empty string when a field is
                        // absent.
                        Option option = new Option(jsonObject.optInt("id"), jsonObject.optString("name"));
                        options.add(option);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

}
