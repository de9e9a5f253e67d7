/*
 * Routes deep links that use the custom "daltavia" scheme from an activity's launch intent to
 * screens in the app. check() reads the intent only when the context is an Activity and hands its
 * data URI to parseUri. parseUri compares the URI path exactly with three fixed paths: a room link
 * fetches the room and starts it live, a video-room link only shows a toast, and a pay-results
 * link opens the payment detail page. Both methods return this, so calls can be chained.
 */
package com.daltavia.activity.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.elvavik.PayResultActivity;
import com.elvavik.network.MiApi;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.Logger;
import com.daltavia.model.live.Room;
import com.daltavia.utils.NimLiveUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * schema uri跳转
 */

public class SchemaIntentModule {
    private Context context;
    private static final String TAG = SchemaIntentModule.class.getSimpleName();
    /**
     * 包名 host
     */
    private final String HOST;

    /**
     * 自定义 scheme 协议
     */
    private static final String SCHEMA = "daltavia";
    /**
     * 打开厅房间
     */
    private static final String PATH_ROOM = "/rooms";
    /**
     * 打开视频房
     */
    private static final String PATH_VIDEO_ROOM = "/video_rooms";
    /**
     * 打开支付结果详情页
     */
    private static final String PATH_PAY_RESULTS = "/pay_results";

    public SchemaIntentModule(Context context) {
        this.context = context;
        // Set from the application's package name when the module is built.
        HOST = context.getPackageName();
    }

    /**
     * 检查 schema 跳转
     */
    public SchemaIntentModule check() {
        // With a non-Activity context there is no intent to read, so check does nothing.
        if (context instanceof Activity) {
            Intent intent = ((Activity) context).getIntent();
            // Only the "daltavia" scheme is handled; any other scheme returns without parsing.
            if (SCHEMA.equals(intent.getScheme())) {
                parseUri(intent.getData());
            }
        }
        return this;
    }

    /**
     * 解析 URI
     */
    public SchemaIntentModule parseUri(Uri data) {
        if (data != null) {
            Log.e(TAG, data.getScheme() + "://" + data.getHost() + ":" + data.getPort() + data.getPath() + "?" + data.getQuery());
            //到相应房间
            if (PATH_ROOM.equals(data.getPath())) {
                String id = data.getQueryParameter("id");
                // A missing or empty id is ignored, and no request is made.
                if (!TextUtils.isEmpty(id)) {
                    fetchRoomInfo(id);
                }
            }
            if (PATH_VIDEO_ROOM.equals(data.getPath())) {
                String id = data.getQueryParameter("id");
                Toast.makeText(context, "openVideoRoom:" + id, Toast.LENGTH_SHORT).show();
            }
            //打开支付结果详情页
            if (PATH_PAY_RESULTS.equals(data.getPath())) {
                String outTradeNo = data.getQueryParameter("out_trade_no");
                // Without an out_trade_no parameter the payment detail page is not opened.
                if (!TextUtils.isEmpty(outTradeNo)) {
                    PayResultActivity.showDetail(context, outTradeNo, null);
                }
            }
        }
        return this;
    }


    //获取房间信息并进入房间
    private void fetchRoomInfo(String id) {
        // Only a 2xx response with a body acts; a non-2xx response and a failure are both dropped
        // silently.
        MiApi.getInstance().getRoom(id, false).enqueue(new Callback<Room>() {
            @Override
            public void onResponse(Call<Room> call, Response<Room> response) {
                if (response.isSuccessful()) {
                    Room roomEntity = response.body();
                    if (roomEntity != null) {
                        // Any running video live is stopped before the room starts; the stop
                        // result is only logged and does not block startLive.
                        boolean stopVideoResult = NimLiveUtils.stopVideoLive(context);
                        Logger.e(TAG, "stopVideoResult:" + stopVideoResult);
                        NimLiveUtils.startLive(context, roomEntity);
                    }
                }
            }

            @Override
            public void onFailure(Call<Room> call, Throwable t) {

            }
        });
    }

}
