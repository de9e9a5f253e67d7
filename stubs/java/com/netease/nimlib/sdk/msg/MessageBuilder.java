// Stand-in for the NetEase IM SDK (com.netease.nimlib): builds the messages the app sends.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.util.UUID;

public class MessageBuilder {
    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        return new Message(sessionId, sessionType, MsgTypeEnum.text, text, null);
    }

    public static IMMessage createAudioMessage(String sessionId, SessionTypeEnum sessionType, File file, long duration) {
        return new Message(sessionId, sessionType, MsgTypeEnum.audio, null, new AudioAttachment(file.getPath(), duration));
    }

    public static IMMessage createImageMessage(String sessionId, SessionTypeEnum sessionType, File file, String displayName) {
        return new Message(sessionId, sessionType, MsgTypeEnum.image, null, new ImageAttachment(file.getPath()));
    }

    /** A message of this device; its status is set as the send goes. */
    static class Message implements IMMessage {
        private final String uuid = UUID.randomUUID().toString();
        private final String sessionId;
        private final SessionTypeEnum sessionType;
        private final MsgTypeEnum msgType;
        private final String content;
        private final MsgAttachment attachment;
        private String fromAccount;
        MsgStatusEnum status = MsgStatusEnum.sending;

        Message(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum msgType, String content, MsgAttachment attachment) {
            this.sessionId = sessionId;
            this.sessionType = sessionType;
            this.msgType = msgType;
            this.content = content;
            this.attachment = attachment;
        }

        @Override
        public String getUuid() {
            return uuid;
        }

        @Override
        public String getSessionId() {
            return sessionId;
        }

        @Override
        public SessionTypeEnum getSessionType() {
            return sessionType;
        }

        @Override
        public MsgTypeEnum getMsgType() {
            return msgType;
        }

        @Override
        public String getContent() {
            return content;
        }

        @Override
        public MsgAttachment getAttachment() {
            return attachment;
        }

        @Override
        public String getFromAccount() {
            return fromAccount;
        }

        @Override
        public void setFromAccount(String account) {
            fromAccount = account;
        }

        @Override
        public MsgStatusEnum getStatus() {
            return status;
        }
    }
}
