/*
 * Shows a matchmaker's profile page. showDetailPage starts it with the matchmaker id. onCreate
 * sends that id, with the current member's id, to the cupid API. The reply fills the title,
 * avatar, nickname, tags, tag line and WeChat number. Text fields go through show, which hides any
 * field whose text is empty.
 */
package com.daltavia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltavia.model.Cupid;
import com.daltavia.utils.AppUtils;
import com.daltavia.view.Loading;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.utils.ImageDownloader;

import me.daltavia.R;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 红娘(月老)的主页: 向服务器取红娘, 显示头像、昵称、标签、介绍和微信号
 */
public class CupidActivity extends Activity {
    private Loading loading;

    /**
     * 打开红娘主页; from 为来源页面, 可为空
     */
    public static void showDetailPage(Context context, String cupidId, String from) {
        Intent intent = new Intent(context, CupidActivity.class);
        intent.putExtra("cupid_id", cupidId);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daltavia_activity_cupid);
        loading = (Loading) findViewById(R.id.cupid_loading);
        findViewById(R.id.mi_navi_left_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getCupid(getIntent().getStringExtra("cupid_id"));
    }

    private void getCupid(String cupidId) {
        loading.show();
        MiApi.getInstance().cupid(cupidId, CurrentMember.mine(this).id).enqueue(new Callback<Cupid>() {
            @Override
            public void onResponse(Call<Cupid> call, Response<Cupid> response) {
                // A reply can arrive after the page is gone, and the contextExist check skips
                // touching the views then.
                if (!AppUtils.contextExist(CupidActivity.this)) {
                    return;
                }
                loading.hide();
                if (response.isSuccessful()) {
                    // An empty successful body is shown as a blank Cupid, so every optional field
                    // is hidden.
                    showCupid(response.body() != null ? response.body() : new Cupid());
                } else {
                    MiApi.makeErrorText(CupidActivity.this, response);
                }
            }

            @Override
            public void onFailure(Call<Cupid> call, Throwable t) {
                if (!AppUtils.contextExist(CupidActivity.this)) {
                    return;
                }
                loading.hide();
                MiApi.makeExceptionText(CupidActivity.this, "请求失败：", t);
            }
        });
    }

    private void showCupid(Cupid cupid) {
        // The member fields keep their layout defaults when the reply has no member.
        if (cupid.member != null) {
            ((TextView) findViewById(R.id.mi_navi_title)).setText(cupid.member.nickname);
            ((TextView) findViewById(R.id.cupid_detail_nickname)).setText(cupid.member.nickname);
            ImageDownloader.getInstance().load(this, (ImageView) findViewById(R.id.cupid_detail_avatar), cupid.member.avatar_url, R.drawable.daltavia_default_avatar);
            // Tags are joined with single spaces, e.g. [a, b] becomes "a b"; with no tags the row
            // is hidden.
            show(R.id.cupid_detail_tags, cupid.member.tags != null ? TextUtils.join(" ", cupid.member.tags) : null);
        }
        show(R.id.cupid_detail_tag, cupid.tag);
        // The WeChat row shows only when a number exists, formatted through the
        // cupid_detail_wechat string.
        show(R.id.cupid_detail_wechat, TextUtils.isEmpty(cupid.wechatNo) ? null : getString(R.string.cupid_detail_wechat, cupid.wechatNo));
    }

    private void show(int id, String text) {
        TextView view = (TextView) findViewById(id);
        view.setText(text);
        // Visibility follows the text: null or empty hides the view, and anything else shows it.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
