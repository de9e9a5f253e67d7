// Stand-in for the Phoenix channels client (org.phoenixframework.channels): told when the socket closes.
package org.phoenixframework.channels;

public interface ISocketCloseCallback {
    void onClose();
}
