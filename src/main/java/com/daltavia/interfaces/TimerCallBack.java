/*
 * Callback that receives an int count of remaining seconds.
 */
package com.daltavia.interfaces;

/**
 * 倒计时每秒回调一次剩余秒数, 最后一次为 0
 */
public interface TimerCallBack {
    void progress(int remainingSeconds);
}
