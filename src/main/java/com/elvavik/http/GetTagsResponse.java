/*
 * Parses the body as a top-level JSON array of Tag.
 */
package com.elvavik.http;

import com.elvavik.common.CommonUtils;
import com.elvavik.http.volley.FreshResponse;
import com.elvavik.model.Tag;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The tag list: a JSON array of {"type", "value"}.
 */
public class GetTagsResponse extends FreshResponse {

    private List<Tag> tags = new ArrayList<Tag>();

    public List<Tag> getTags() {
        return tags;
    }

    @Override
    public void parseResponseBody() {
        Tag[] parsed = CommonUtils.gson().fromJson(getBody(), Tag[].class);
        if (parsed != null) {
            // Arrays.asList returns a fixed-size list backed by the array, so callers can replace
            // tags but cannot add or remove them.
            tags = Arrays.asList(parsed);
        }
    }
}
