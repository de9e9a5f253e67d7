/*
 * Turns a FreshRequest into an asynchronous OkHttp call, where the path, method, headers, params
 * and body decide the URL and HTTP request. deliver then creates the response class, parses a
 * successful body on the network thread and posts the result to the main thread. All requests
 * share one static client and one main-looper handler.
 */
package com.elvavik.http.volley;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.elvavik.utils.Logger;
import com.daltavia.network.ApiConfig;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 发出 FreshRequest, 把解析好的返回在主线程交给 VoListener (可为 null)
 */
public class VoNetCenter {
    private static final String TAG = VoNetCenter.class.getSimpleName();
    private static OkHttpClient client = new OkHttpClient();
    private static Handler handler = new Handler(Looper.getMainLooper());

    public static void doRequest(Context context, final FreshRequest<?> request, final VoListener listener) {
        String api = request.getApi();
        // A path starting with http is used whole, and any other is appended to
        // ApiConfig.MI_API_URL, with the result passed through ApiConfig.server. HttpUrl.get
        // throws on a malformed URL, here on the caller's thread.
        HttpUrl.Builder url = HttpUrl.get(ApiConfig.server(api.startsWith("http") ? api : ApiConfig.MI_API_URL + api)).newBuilder();
        Request.Builder builder = new Request.Builder();
        for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        if (request.getMethod() == 1 || request.getMethod() == 2) {
            // 1 POST, 2 PUT
            String method = request.getMethod() == 1 ? "POST" : "PUT";
            String body = request.getRequestBody();
            // A non-empty body is sent as JSON and params are ignored. Otherwise params become
            // form fields, e.g. city_id 12 is sent as city_id=12.
            if (body != null && !body.isEmpty()) {
                builder.method(method, RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body));
            } else {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, Object> param : request.getParams().entrySet()) {
                    form.add(param.getKey(), String.valueOf(param.getValue()));
                }
                builder.method(method, form.build());
            }
        } else {
            // Any method code other than 1 and 2 is sent as GET, with params added to the query
            // string.
            for (Map.Entry<String, Object> param : request.getParams().entrySet()) {
                url.addQueryParameter(param.getKey(), String.valueOf(param.getValue()));
            }
        }
        // enqueue returns at once; both callbacks run on an OkHttp worker thread.
        client.newCall(builder.url(url.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.i(TAG, "doRequest :: " + request.getApi() + " failed: " + e.getMessage());
                deliver(request, listener, null, false);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string reads the whole body and closes it. A non-2xx status keeps the body but
                // marks the result FAILURE, so it is not parsed.
                String body = response.body() != null ? response.body().string() : null;
                deliver(request, listener, body, response.isSuccessful());
            }
        });
    }

    private static void deliver(FreshRequest<?> request, final VoListener listener, String body, boolean success) {
        final FreshResponse response;
        try {
            // Needs a public no-argument constructor. If creating the instance fails, the error is
            // logged and the listener is never called.
            response = request.getResponseClass().newInstance();
        } catch (Exception e) {
            Logger.e(TAG, "deliver :: " + e.getMessage());
            return;
        }
        response.setBody(body);
        response.setResultType(success ? VoListener.ResultType.SUCCESS : VoListener.ResultType.FAILURE);
        if (success) {
            // Only successful responses are parsed, and parsing happens before posting, off the
            // main thread.
            response.parseResponseBody();
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRequestFinished(response);
                }
            }
        });
    }
}
