// Stand-in for the NetEase IM SDK (com.netease.nimlib): a request in flight that may be given up.
package com.netease.nimlib.sdk;

public interface AbortableFuture<T> extends InvocationFuture<T> {
    boolean abort();
}
