// Stand-in for the Phoenix channels client (org.phoenixframework.channels, not served here): a
// websocket to a Phoenix server through okhttp's WebSocket, carrying channel messages as JSON
// envelopes {"topic", "event", "payload", "ref"}. The chat server is not rebuilt: when nothing
// answers at the address, the socket fails, tells its error callbacks and is no longer connected.
package org.phoenixframework.channels;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class Socket {
    static final ObjectMapper MAPPER = new ObjectMapper();
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final String endpointUri;
    private final List<Channel> channels = new CopyOnWriteArrayList<>();
    private final List<ISocketCloseCallback> closeCallbacks = new CopyOnWriteArrayList<>();
    private final List<IErrorCallback> errorCallbacks = new CopyOnWriteArrayList<>();
    private volatile WebSocket webSocket;
    private int ref;

    public Socket(String endpointUri) throws IOException {
        this.endpointUri = endpointUri;
    }

    public Socket onClose(ISocketCloseCallback callback) {
        closeCallbacks.add(callback);
        return this;
    }

    public Socket onError(IErrorCallback callback) {
        errorCallbacks.add(callback);
        return this;
    }

    /**
     * Opens the websocket; messages pushed before it is open are sent once it is.
     */
    public void connect() throws IOException {
        // okhttp takes ws:// and wss:// addresses as http:// and https://
        Request request = new Request.Builder().url(endpointUri).build();
        // Unlike the Phoenix client, this sends no heartbeats and never reconnects.
        webSocket = CLIENT.newWebSocket(request, new Listener());
    }

    /**
     * Closes the websocket; its channels get no more messages.
     */
    public void disconnect() throws IOException {
        WebSocket socket = webSocket;
        webSocket = null;
        channels.clear();
        if (socket != null) {
            socket.close(1000, null);
        }
    }

    public boolean isConnected() {
        return webSocket != null;
    }

    public Channel chan(String topic, JsonNode payload) {
        Channel channel = new Channel(this, topic, payload);
        channels.add(channel);
        return channel;
    }

    synchronized String makeRef() {
        return String.valueOf(++ref);
    }

    /**
     * Before connect, or after the socket fails or closes, this throws, unlike the Phoenix client,
     * which buffers the message and sends it once connected.
     */
    void push(Envelope envelope) throws IOException {
        WebSocket socket = webSocket;
        if (socket == null || !socket.send(MAPPER.writeValueAsString(envelope.toJson()))) {
            throw new IOException("socket is not connected");
        }
    }

    private class Listener extends WebSocketListener {
        @Override
        public void onMessage(WebSocket socket, String text) {
            try {
                Envelope envelope = Envelope.fromJson(MAPPER.readTree(text));
                for (Channel channel : channels) {
                    if (channel.topic.equals(envelope.topic)) {
                        channel.trigger(envelope);
                    }
                }
            } catch (IOException e) {
                onFailure(socket, e, null);
            }
        }

        @Override
        public void onClosed(WebSocket socket, int code, String reason) {
            webSocket = null;
            for (ISocketCloseCallback callback : closeCallbacks) {
                callback.onClose();
            }
        }

        @Override
        public void onFailure(WebSocket socket, Throwable t, Response response) {
            webSocket = null;
            for (IErrorCallback callback : errorCallbacks) {
                callback.onError(t);
            }
        }
    }
}
