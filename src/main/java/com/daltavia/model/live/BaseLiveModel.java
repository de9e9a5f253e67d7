package com.daltavia.model.live;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

/**
 * Base of the live room models, which travel in intents.
 */
public class BaseLiveModel implements Serializable {

    public String toJson(boolean prettyPrinting) {
        GsonBuilder builder = new GsonBuilder();
        if (prettyPrinting) {
            builder.setPrettyPrinting();
        }
        return builder.create().toJson(this);
    }
}
