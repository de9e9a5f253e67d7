package com.elvavik.http;

import com.elvavik.http.volley.FreshResponse;

public class ChatMsgListResponse extends FreshResponse {
    @Override
    public void parseResponseBody() {
    }
}
