// Stand-in for the NetEase IM SDK (com.netease.nimlib): the content of a custom message, sent as
// the JSON it gives.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachment extends Serializable {
    String toJson(boolean send);
}
