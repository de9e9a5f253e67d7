/*
 * Retries a request once after a 401 with the token held in MiApi.token, and gives up when that
 * token was already sent.
 */
package com.elvavik.network;

import java.io.IOException;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

/**
 * 401 时用当前的 token 再试一次; token 已经带上过时不再重试, 交给调用方处理
 */
public class MiAuthenticator implements Authenticator {
    @Override
    public Request authenticate(Route route, Response response) throws IOException {
        String token = MiApi.token != null ? MiApi.token : "";
        // Example: the first 401 arrives for a request sent with no Authorization header, so
        // header() gives null, the check fails and the request is rebuilt with the token; a second
        // 401 then carries that token in the header, so this returns null and the retry stops.
        if (token.equals(response.request().header("Authorization"))) {
            return null;
        }
        return response.request().newBuilder().header("Authorization", token).build();
    }
}
