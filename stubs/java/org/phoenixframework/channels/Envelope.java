// Stand-in for the Phoenix channels client (org.phoenixframework.channels): one message on the
// socket.
package org.phoenixframework.channels;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * Carries one message's topic, event, payload and ref; unlike the library's Envelope, this stub
 * gives no public getters for them.
 */
public class Envelope {
    final String topic;
    final String event;
    final JsonNode payload;
    final String ref;

    Envelope(String topic, String event, JsonNode payload, String ref) {
        this.topic = topic;
        this.event = event;
        this.payload = payload;
        this.ref = ref;
    }

    ObjectNode toJson() {
        ObjectNode node = JsonNodeFactory.instance.objectNode();
        node.put("topic", topic);
        node.put("event", event);
        node.set("payload", payload != null ? payload : JsonNodeFactory.instance.objectNode());
        node.put("ref", ref);
        return node;
    }

    static Envelope fromJson(JsonNode node) {
        return new Envelope(node.path("topic").asText(), node.path("event").asText(), node.get("payload"),
                node.path("ref").asText(null));
    }
}
