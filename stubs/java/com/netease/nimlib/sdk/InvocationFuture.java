// Stand-in for the NetEase IM SDK (com.netease.nimlib): a request in flight; its outcome goes to
// the callback set on it.
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
