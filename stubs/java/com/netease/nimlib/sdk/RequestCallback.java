// Stand-in for the NetEase IM SDK (com.netease.nimlib): the outcome of a request, called back on
// the main thread.
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {
    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
