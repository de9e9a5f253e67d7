// Stand-in for the NetEase IM SDK (com.netease.nimlib): a request in flight that may be given up
// (giving up is not asked for here).
package com.netease.nimlib.sdk;

public interface AbortableFuture<T> extends InvocationFuture<T> {
}
