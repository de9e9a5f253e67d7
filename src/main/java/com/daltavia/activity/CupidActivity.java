package com.daltavia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class CupidActivity extends Activity {

    /**
     * 打开红娘/月老的详情页; from 标明从哪里来
     */
    public static void showDetailPage(Context context, String cupidId, String from) {
        Intent intent = new Intent(context, CupidActivity.class);
        intent.putExtra("cupid_id", cupidId);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }
}
