package com.elvavik.fragment;

/**
 * 承载各个 tab 的页面: 切到某个 tab, 或打开一个网页
 */
public interface OnFragmentInteractionListener {
    /**
     * index is the tab's position in the host page.
     */
    void onReloadTab(int index);

    void onShowWebview(String url);
}
