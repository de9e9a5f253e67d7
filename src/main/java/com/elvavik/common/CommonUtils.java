/*
 * Static helpers used across the app for JSON parsing, page navigation, image URLs and time
 * display. The only state they keep is one lazily created Gson. The navigation helpers build an
 * explicit Intent with the extras the target page reads and start it from the given context.
 */
package com.elvavik.common;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.elvavik.MemberDetailActivity2;
import com.elvavik.http.SayHelloResponse;
import com.elvavik.http.volley.VoListener;
import com.elvavik.notification.utils.DateUtils;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.sobot.SobotMainActivity;
import com.daltavia.activity.ProductRosesActivity;

import java.util.Calendar;
import java.util.Date;

public class CommonUtils {
    private static Gson gson;

    /**
     * Retrofit 与模型解析共用的 Gson
     */
    public static Gson gson() {
        // Created on first use and then shared by every caller.
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    /**
     * 打招呼的回答里有服务器的话 (msg) 时为成功
     */
    public static boolean isSuccess(Context context, SayHelloResponse response) {
        // Both a SUCCESS result type and non-empty content are required.
        return response.getResultType() == VoListener.ResultType.SUCCESS && !TextUtils.isEmpty(response.content);
    }

    /**
     * 打开玫瑰购买页, actionFrom 标明从哪里来
     */
    public static void gotoBuyRose(Context context, String actionFrom) {
        Intent intent = new Intent(context, ProductRosesActivity.class);
        intent.putExtra("action_from", actionFrom);
        context.startActivity(intent);
    }

    /**
     * 打开会员资料页; pageFrom 标明从哪里来, 群组和视频房 id 可为 null
     */
    public static void gotoMemberDetail(Context context, String memberId, String pageFrom, String teamId, String videoRoomId) {
        Intent intent = new Intent(context, MemberDetailActivity2.class);
        intent.putExtra("target_id", memberId);
        intent.putExtra("page_from", pageFrom);
        // Absent ids are left out rather than stored as null, so the profile page reads a null
        // team_id and uses the default scene.
        if (teamId != null) {
            intent.putExtra("team_id", teamId);
        }
        if (videoRoomId != null) {
            intent.putExtra("video_room_id", videoRoomId);
        }
        context.startActivity(intent);
    }

    /**
     * 打开客服页
     */
    public static void goCustomerService(Context context) {
        Intent intent = new Intent(context, SobotMainActivity.class);
        intent.putExtra("address", CommonDefine.MI_CUSTOM_SERVICE_URL);
        context.startActivity(intent);
    }

    /**
     * 图片地址加上显示尺寸, 让服务器给出缩小的图
     */
    public static String resizeUrl(String url, int width, int height) {
        // An empty URL or a non-positive size returns the input unchanged.
        if (TextUtils.isEmpty(url) || width <= 0 || height <= 0) {
            return url;
        }
        // Joins with & when a query already exists. For example, at 100x80, "a.jpg?v=2" becomes
        // "a.jpg?v=2&width=100&height=80" and "a.jpg" becomes "a.jpg?width=100&height=80".
        return url + (url.contains("?") ? "&" : "?") + "width=" + width + "&height=" + height;
    }

    /**
     * 今天的显示时分, 今年的显示月日, 更早的显示年月日
     */
    public static String formatTime(Date date) {
        if (date == null) {
            return "";
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        // The year is compared first because day-of-year alone would match the same date a year
        // apart.
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            return DateUtils.formatDate(date, "yyyy-MM-dd");
        }
        // A different day in the same year shows month and day, future days included.
        if (now.get(Calendar.DAY_OF_YEAR) != then.get(Calendar.DAY_OF_YEAR)) {
            return DateUtils.formatDate(date, "MM-dd");
        }
        return DateUtils.formatDate(date, "HH:mm");
    }
}
