/*
 * Sends statistics counts to a server endpoint as form POSTs and never waits for the answer. The
 * three public entry points differ only in which fields they fill: stat sends an action with a
 * member id, viewPage sends the page name as both key and page, and count sends an action with a
 * page. send queues each request on one shared OkHttp client and only logs failures.
 */
package com.elvavik.utils;

import android.content.Context;

import com.elvavik.common.CommonDefine;
import com.daltavia.network.ApiConfig;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 自有统计: 把页面与动作计数发给统计服务, 不等结果
 */
public class StatUtil {
    private static final String TAG = StatUtil.class.getSimpleName();
    /**
     * One client serves every call, so its connection pool and dispatcher threads are reused.
     */
    private static OkHttpClient client = new OkHttpClient();

    public static void stat(Context context, String action, String memberId) {
        send(action, memberId, null);
    }

    public static void viewPage(Context context, String page) {
        send(page, null, page);
    }

    public static void count(Context context, String action, String page) {
        send(action, null, page);
    }

    private static void send(String key, String memberId, String page) {
        // key is always sent, while member_id and page are added only when non-null, so a null
        // field is left out rather than sent empty.
        FormBody.Builder body = new FormBody.Builder().add("key", key);
        if (memberId != null) {
            body.add("member_id", memberId);
        }
        if (page != null) {
            body.add("page", page);
        }
        Request request = new Request.Builder().url(ApiConfig.server(CommonDefine.MI_API_DATA_STATISTICS)).post(body.build()).build();
        // enqueue returns at once, and the callbacks run later on OkHttp's threads rather than the
        // caller's.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.i(TAG, "send :: " + key + " failed: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The body is not read, but it must be closed so the connection can go back to the
                // pool.
                response.close();
            }
        });
    }
}
