// Stand-in for the NetEase IM SDK (com.netease.nimlib): a voice message's file and its length in
// milliseconds.
package com.netease.nimlib.sdk.msg.attachment;

public class AudioAttachment extends FileAttachment {
    private final long duration;

    public AudioAttachment(String path, long duration) {
        super(path);
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }
}
