package com.daltavia.interfaces;

/**
 * 接口请求的回调: 开始、结束 (成功或失败都会调), 成功的数据, 失败的提示
 */
public interface ApiRequestCallBack<T> {
    void onStart();

    /**
     * Every caller here hides its loading indicator in this method.
     */
    void onEnd();

    void onSuccess(T data);

    /**
     * Callers in this code leave it empty; onEnd still clears loading.
     */
    void onError(String msg);
}
