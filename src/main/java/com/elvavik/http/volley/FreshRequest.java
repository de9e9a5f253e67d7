/*
 * Base of every request. Subclasses supply the path and the response class, may override the
 * method and body, and fill params and headers, all of which VoNetCenter reads when it builds the
 * HTTP call.
 */
package com.elvavik.http.volley;

import java.util.HashMap;
import java.util.Map;

/**
 * 一个接口请求: 路径(相对 ApiConfig.MI_API_URL, 或完整地址)、方法(0 GET, 1 POST, 2 PUT)、参数、头和
 * 请求体, 以及用来解析结果的 FreshResponse 子类
 */
public abstract class FreshRequest<T extends FreshResponse> {
    /**
     * Values are Object so ints can be stored unchanged; VoNetCenter turns each into text with
     * String.valueOf.
     */
    private Map<String, Object> params = new HashMap<>();
    private Map<String, String> headers = new HashMap<>();
    private String tag;
    private boolean shouldCache = true;

    public abstract String getApi();

    public abstract Class<T> getResponseClass();

    public int getMethod() {
        return 0;
    }

    /**
     * A non-empty value makes POST and PUT send it as JSON and ignore params.
     */
    public String getRequestBody() {
        return null;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    /**
     * 给请求起个名字, 如 "member_showed"
     */
    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * 是否可用缓存的结果; 这里的请求每次都到服务器
     */
    public void setShouldCache(boolean shouldCache) {
        this.shouldCache = shouldCache;
    }
}
