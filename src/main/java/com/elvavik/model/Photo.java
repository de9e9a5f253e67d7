package com.elvavik.model;

import com.elvavik.common.CommonUtils;

/**
 * Photo of a member; status 0 means approved.
 */
public class Photo extends BaseModel {
    private String url;
    private int status;

    public int getStatus() {
        return status;
    }

    /**
     * There is no plain getter, so the stored url is always passed through CommonUtils.resizeUrl
     * with the requested size.
     */
    public String getUrl(int width, int height) {
        return CommonUtils.resizeUrl(url, width, height);
    }
}
