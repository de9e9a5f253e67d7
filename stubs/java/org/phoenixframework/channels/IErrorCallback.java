// Stand-in for the Phoenix channels client (org.phoenixframework.channels): told when the socket fails.
package org.phoenixframework.channels;

public interface IErrorCallback {
    void onError(Throwable t);
}
