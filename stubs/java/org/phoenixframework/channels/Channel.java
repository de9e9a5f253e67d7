// Stand-in for the Phoenix channels client (org.phoenixframework.channels): a topic on the
// socket; join() sends "phx_join", the events that come in on the topic go to their callbacks.
package org.phoenixframework.channels;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps callbacks per event and sends pushes through its socket; here join() and push() return
 * nothing and track no reply, unlike the library, where both return a Push.
 */
public class Channel {
    final String topic;
    private final Socket socket;
    private final JsonNode payload;
    private final Map<String, List<IMessageCallback>> callbacks = new ConcurrentHashMap<>();

    Channel(Socket socket, String topic, JsonNode payload) {
        this.socket = socket;
        this.topic = topic;
        this.payload = payload;
    }

    public Channel on(String event, IMessageCallback callback) {
        List<IMessageCallback> list = callbacks.get(event);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            callbacks.put(event, list);
        }
        list.add(callback);
        return this;
    }

    public void join() throws IOException {
        push("phx_join", payload);
    }

    public void push(String event, JsonNode payload) throws IOException {
        socket.push(new Envelope(topic, event, payload, socket.makeRef()));
    }

    void trigger(Envelope envelope) {
        List<IMessageCallback> list = callbacks.get(envelope.event);
        if (list != null) {
            for (IMessageCallback callback : list) {
                callback.onMessage(envelope);
            }
        }
    }
}
