/*
 * Lets the video fragment close the activity that hosts it.
 */
package com.daltavia.interfaces;

/**
 * 直播间页面对外的操作: 关闭页面
 */
public interface LiveVideoActivtyInterface {
    void finishActivity();
}
