/*
 * Gson fills private_msgs either directly into this class or, after a VoNetCenter request, by
 * parsing the body into a second instance and taking its list. getUnreadCount then scans that list
 * for unread messages addressed to one member.
 */
package com.elvavik.http;

import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.elvavik.common.CommonUtils;
import com.elvavik.http.volley.FreshResponse;
import com.elvavik.model.MsgDetailChat;
import com.elvavik.utils.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 私信列表 {"private_msgs": [...]}; Retrofit 直接按字段解析, volley 式请求在 parseResponseBody 里解析
 */
public class ChatMsgListResponse extends FreshResponse {

    /**
     * Starts empty so both getters work before any parse; parsing replaces the list rather than
     * appending to it.
     */
    private List<MsgDetailChat> private_msgs = new ArrayList<MsgDetailChat>();

    @Override
    public void parseResponseBody() {
        if (!TextUtils.isEmpty(getBody())) {
            try {
                ChatMsgListResponse parsed = CommonUtils.gson().fromJson(getBody(), ChatMsgListResponse.class);
                // A null parsed list keeps the current one, so this path leaves no null list
                // behind.
                if (parsed != null && parsed.private_msgs != null) {
                    private_msgs = parsed.private_msgs;
                }
            } catch (JsonParseException e) {
                Logger.e("ChatMsgListResponse", "parseResponseBody :: " + e.getMessage());
            }
        }
    }

    public List<MsgDetailChat> getMsgDetailChatList() {
        return private_msgs;
    }

    /**
     * 发给该会员而未读的私信条数
     */
    public int getUnreadCount(String memberId) {
        int count = 0;
        for (MsgDetailChat msg : private_msgs) {
            // memberId must be non-null because equals is called on it. Example: three unread
            // messages, two sent to memberId and one with no recipient, give 2.
            if (!msg.isRead() && msg.getTo() != null && memberId.equals(msg.getTo().getId())) {
                count++;
            }
        }
        return count;
    }
}
