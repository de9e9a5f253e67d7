/*
 * Posts form parameters to a server path and waits for the reply on the calling thread, returning
 * the raw body bytes, or an empty array on an I/O failure. Because execute blocks, callers must
 * stay off the main thread, where Android forbids network calls.
 */
package com.elvavik.utils;

import com.daltavia.network.ApiConfig;

import org.apache.http.NameValuePair;

import java.io.IOException;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 以表单 POST 参数, 在调用的线程上等结果; 返回内容, 失败时为空
 */
public class Util {
    private static final String TAG = Util.class.getSimpleName();
    private static OkHttpClient client = new OkHttpClient();

    public static byte[] httpPost(String url, List<NameValuePair> params) {
        FormBody.Builder body = new FormBody.Builder();
        for (NameValuePair param : params) {
            // A null value becomes an empty string, so each name is still sent.
            body.add(param.getName(), param.getValue() == null ? "" : param.getValue());
        }
        Request request = new Request.Builder().url(ApiConfig.server(url)).post(body.build()).build();
        // try-with-resources closes the response, and with it the connection, on both the return
        // and the exception path.
        try (Response response = client.newCall(request).execute()) {
            return response.body().bytes();
        } catch (IOException e) {
            Logger.i(TAG, "httpPost :: " + url + " failed: " + e.getMessage());
            // An empty array rather than null lets callers check the length without a null test.
            return new byte[0];
        }
    }
}
