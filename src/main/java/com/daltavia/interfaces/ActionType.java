package com.daltavia.interfaces;

/**
 * Action kinds exchanged between room views; comments on each constant name its meaning, while
 * END, CHAT, ADMIN_STTING and GIVE_GIFT_CHAT carry none.
 */
public enum ActionType {
    /**
     * 送礼
     */
    PRESENT,
    /**
     * 送礼广播
     */
    GUEST_PRESENT,
    /**
     * 送VIP礼物广播
     */
    VIP_PRESENT,
    /**
     * 公屏打开麦克风申请
     */
    OPEN_MICROPHONE,

    /**
     * 公屏关闭麦克风申请
     */
    CLOSE_MICROPHONE,

    /**
     * 配对
     */
    MAKE_PAIR,

    END,

    /**
     * 移除用户
     */
    REMOVE,

    /**
     * 拉黑用户
     */
    BANNED,
    /**
     * 举报用户
     */
    REPORT,

    CHAT,

    /**
     * 视频房送礼物
     */
    GIVE_GIFT,
    /**
     * 申请
     */
    APPLY_MIC,
    /**
     * 取消申请
     */
    CANCEL_MIC,
    /**
     * 单身区视频房同步
     */
    ROOM_SYNC,
    /**
     * @
     */
    AT,

    ADMIN_STTING,

    GIVE_GIFT_CHAT
}
