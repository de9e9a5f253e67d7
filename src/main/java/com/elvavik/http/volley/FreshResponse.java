/*
 * Holds the raw body and result type that VoNetCenter sets before calling parseResponseBody. The
 * setters are package-private, so only classes in the volley package fill them.
 */
package com.elvavik.http.volley;

/**
 * 接口返回: 原始内容与结果类型, 由子类在 parseResponseBody 中解析
 */
public abstract class FreshResponse {
    /**
     * Null when the call failed before any response arrived.
     */
    private String body;
    private VoListener.ResultType resultType;

    public String getBody() {
        return body;
    }

    void setBody(String body) {
        this.body = body;
    }

    public VoListener.ResultType getResultType() {
        return resultType;
    }

    void setResultType(VoListener.ResultType resultType) {
        this.resultType = resultType;
    }

    public abstract void parseResponseBody();
}
