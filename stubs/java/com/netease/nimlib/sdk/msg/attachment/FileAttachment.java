// Stand-in for the NetEase IM SDK (com.netease.nimlib): a message's file. The file of a message
// this device sends is at its path; no file server exists, so it gets no url.
package com.netease.nimlib.sdk.msg.attachment;

public class FileAttachment implements MsgAttachment {
    private final String path;
    private String url;

    public FileAttachment(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toJson(boolean send) {
        return "{\"path\":\"" + path + "\"}";
    }
}
