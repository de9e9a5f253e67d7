package com.daltavia.model.live;

import com.google.gson.GsonBuilder;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.io.Serializable;

/**
 * Base of the live room models, which travel in intents and as the attachments of IM custom
 * messages.
 */
public class BaseLiveModel implements Serializable, MsgAttachment {

    @Override
    public String toJson(boolean prettyPrinting) {
        GsonBuilder builder = new GsonBuilder();
        if (prettyPrinting) {
            builder.setPrettyPrinting();
        }
        // Plain Gson: field names are the keys unless @SerializedName renames them, and null
        // fields are left out.
        return builder.create().toJson(this);
    }
}
