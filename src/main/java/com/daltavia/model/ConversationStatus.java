package com.daltavia.model;

/**
 * Local read state of one conversation, stored through BaseModel.
 */
public class ConversationStatus extends BaseModel {
    /**
     * Its column is CONVERSATIONID, and Msg.doSave looks rows up by that name.
     */
    public int conversation_id;
    public int status;
    public int unreadCount;

    public enum Status {
        READ(0), UNREAD(1);

        public final int value;

        Status(int value) {
            this.value = value;
        }
    }
}
