package com.elvavik.model;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A pass-through push: {"type", "title", "text", "content", "timestamp"}. type says what content
 * holds (a member, follow, msg, hint, conversation or room as JSON); title and text are what the
 * notification shows; timestamp is the Unix time in milliseconds it was sent.
 */
public class PushMsg implements Serializable {
    private String type;
    private String title;
    private String text;
    private String content;
    private long timestamp;

    public PushMsg(JSONObject object) {
        // optString gives "" for a missing key, so type, title, text and content are never null.
        type = object.optString("type");
        title = object.optString("title");
        text = object.optString("text");
        // content may come as a JSON object or as a string holding one
        content = object.optString("content");
        // A missing or non-numeric timestamp becomes 0, which outDate treats as never stale.
        timestamp = object.optLong("timestamp");
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getContent() {
        return content;
    }

    /**
     * True when sent more than millis ago; a push without timestamp never is.
     */
    public boolean outDate(int millis) {
        // Example: a push sent 90000 ms ago gives outDate(60000) true. A timestamp ahead of the
        // device clock gives a negative age and false.
        return timestamp != 0 && System.currentTimeMillis() - timestamp > millis;
    }

    @Override
    public String toString() {
        // timestamp is left out of this text.
        return "PushMsg{type=" + type + ", title=" + title + ", text=" + text + ", content=" + content + "}";
    }
}
