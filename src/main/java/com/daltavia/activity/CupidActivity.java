package com.daltavia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 红娘(月老)的主页
 */
public class CupidActivity extends Activity {

    /**
     * 打开红娘主页; from 为来源页面, 可为空
     */
    public static void showDetailPage(Context context, String cupidId, String from) {
        Intent intent = new Intent(context, CupidActivity.class);
        intent.putExtra("cupid_id", cupidId);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }
}
