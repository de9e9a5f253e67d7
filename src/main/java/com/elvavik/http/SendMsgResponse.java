/*
 * Keeps no data; callers read only the result type that deliver sets.
 */
package com.elvavik.http;

import com.elvavik.http.volley.FreshResponse;

/**
 * 发私信的结果, 只看成功与否
 */
public class SendMsgResponse extends FreshResponse {

    @Override
    public void parseResponseBody() {
    }
}
