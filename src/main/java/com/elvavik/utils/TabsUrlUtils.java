/*
 * Tells whether a URL points at one of the tab pages by comparing only its path with each tab
 * address's path, so a different host, scheme or query still matches.
 */
package com.elvavik.utils;

import android.net.Uri;

import com.elvavik.common.CommonDefine;

/**
 * 网页地址是否是某个 tab 的页面; 只比路径, 不看主机
 */
public class TabsUrlUtils {
    private static final String[] TAB_URLS = {CommonDefine.MI_H5_MEMBERS_HOME, CommonDefine.MI_H5_MEMBERS_NEARBY,
            CommonDefine.MI_H5_MEMBERS_SEARCH, CommonDefine.MI_H5_MESSAGE_MSG, CommonDefine.MI_H5_MEMBERS_ME};

    /**
     * Returns true when the path equals any of the five tab paths, whatever host the url names.
     */
    public static boolean containsTabUrlWithoutHost(String url) {
        for (String tab : TAB_URLS) {
            if (samePath(url, tab)) {
                return true;
            }
        }
        return false;
    }

    public static boolean containsTabMsgUrl(String url) {
        return samePath(url, CommonDefine.MI_H5_MESSAGE_MSG);
    }

    public static boolean containsTabMeUrl(String url) {
        return samePath(url, CommonDefine.MI_H5_MEMBERS_ME);
    }

    private static boolean samePath(String url, String tab) {
        String path = Uri.parse(url).getPath();
        // getPath can be null, for example for an opaque uri such as mailto:x, and that counts as
        // no match instead of throwing.
        return path != null && path.equals(Uri.parse(tab).getPath());
    }
}
