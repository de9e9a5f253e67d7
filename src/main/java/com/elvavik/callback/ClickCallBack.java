package com.elvavik.callback;

/**
 * 会员列表里的点击: 看资料或打招呼, 参数为会员 id
 */
public interface ClickCallBack {
    /**
     * Called on a greeting tap for the member with this id.
     */
    void onHelloClick(String id);

    void onDetail(String id);
}
