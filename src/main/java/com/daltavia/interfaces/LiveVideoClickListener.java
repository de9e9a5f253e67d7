package com.daltavia.interfaces;

/**
 * Callbacks from the live video screen; memberId is the member the tapped view shows.
 */
public interface LiveVideoClickListener {
    /**
     * 打开礼物界面回调
     */
    void onClickOpenGiftView(String memberId);

    /**
     * 点击发送单支玫瑰
     */
    void onClickSendSingleRose();

    /**
     * 打开显示资料页面按钮回调
     */
    void onClickShowDetailDailog(String memberId);
}
