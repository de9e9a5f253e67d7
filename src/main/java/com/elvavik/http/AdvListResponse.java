/*
 * Parses the response body as a JSON array of Adv using the shared Gson.
 */
package com.elvavik.http;

import com.elvavik.common.CommonUtils;
import com.elvavik.http.volley.FreshResponse;
import com.elvavik.model.Adv;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The advertisement list: a JSON array of Adv.
 */
public class AdvListResponse extends FreshResponse {

    /**
     * Starts empty, and it is only replaced by a parsed non-null array, so getAdvs never returns
     * null.
     */
    private List<Adv> advs = new ArrayList<Adv>();

    public List<Adv> getAdvs() {
        return advs;
    }

    @Override
    public void parseResponseBody() {
        Adv[] parsed = CommonUtils.gson().fromJson(getBody(), Adv[].class);
        if (parsed != null) {
            // Arrays.asList returns a fixed-size list backed by the array, so callers cannot add
            // or remove items.
            advs = Arrays.asList(parsed);
        }
    }
}
