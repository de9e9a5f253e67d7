// Stand-in for the Phoenix channels client (org.phoenixframework.channels): gets an event of a channel.
package org.phoenixframework.channels;

public interface IMessageCallback {
    void onMessage(Envelope envelope);
}
