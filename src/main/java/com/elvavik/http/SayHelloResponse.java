/*
 * Reads the "msg" string of the greeting reply into the public content field.
 */
package com.elvavik.http;

import com.elvavik.http.volley.FreshResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class SayHelloResponse extends FreshResponse {
    private static final String TAG = SayHelloResponse.class.getSimpleName();

    public String content;

    public SayHelloResponse() {
        super();
        // content starts empty, so readers get a non-null string until a parse succeeds.
        content = "";
    }

    @Override
    public void parseResponseBody() {
        try {
            JSONObject jsonObject = new JSONObject(getBody());
            // getString throws when "msg" is absent; the catch then leaves content unchanged.
            content = jsonObject.getString("msg");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
