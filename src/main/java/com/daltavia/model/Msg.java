package com.daltavia.model;

import android.content.Context;

import com.elvavik.model.CurrentMember;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Chat message of a conversation; member_id is the sender, meta_type a Type name; content is the
 * text, or the file (address) of a voice message or picture; duration is a voice message's seconds.
 */
public class Msg extends BaseModel {
    /**
     * JSON "id" lands here, in column MSGID; the local key stays separate.
     */
    @SerializedName("id")
    public int msg_id;
    public int conversation_id;
    public String member_id;
    public String meta_type;
    public String content;
    public int duration;

    /**
     * Stores the message and, when someone else sent it, counts it as unread on its
     * conversation's status row.
     */
    public void doSave(Context context) {
        save();
        // The message is stored either way; a null sender or my own message skips the unread
        // count.
        if (member_id == null || member_id.equals(CurrentMember.mine(context).id)) {
            return;
        }
        // Uses the first status row by ID; a new row starts from 0, so one message gives a count
        // of 1.
        List<ConversationStatus> statuses = find(ConversationStatus.class, "CONVERSATIONID = ? ", conversation_id + "");
        ConversationStatus status = statuses.size() > 0 ? statuses.get(0) : new ConversationStatus();
        status.conversation_id = conversation_id;
        status.status = ConversationStatus.Status.UNREAD.value;
        status.unreadCount++;
        status.save();
    }

    public enum Type {
        Text, Audio, Image, Distance
    }
}
