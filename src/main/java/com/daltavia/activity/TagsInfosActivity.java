/*
 * Lets the member pick tags and saves them to the member profile. onCreate sends GetTagsRequest
 * with this activity as the listener. onRequestFinished turns each returned Tag into a CheckBox
 * that keeps the Tag as its view tag. saveTags gathers the Tag of every checked box into a
 * PutMember and uploads it for the current member. On success it sets the tags-finished flag,
 * starts MainActivity and finishes.
 */
package com.daltavia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.elvavik.common.CommonDefine;
import com.elvavik.http.GetTagsRequest;
import com.elvavik.http.GetTagsResponse;
import com.elvavik.http.volley.FreshResponse;
import com.elvavik.http.volley.VoListener;
import com.elvavik.http.volley.VoNetCenter;
import com.elvavik.model.CurrentMember;
import com.elvavik.model.PutMember;
import com.elvavik.model.Tag;
import com.elvavik.network.MiApi;
import com.elvavik.network.response.UploadMemberResponse;
import com.elvavik.utils.PrefUtils;

import java.util.ArrayList;

import me.daltavia.R;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 选择标签: 从服务器给的标签里勾选, 保存到会员资料后进入主页
 */
public class TagsInfosActivity extends Activity implements VoListener {
    /**
     * Must hold only the CheckBoxes added in onRequestFinished, because saveTags casts every child
     * to CheckBox.
     */
    private LinearLayout tagsLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daltavia_activity_tags_infos);
        tagsLayout = (LinearLayout) findViewById(R.id.tags_list);
        findViewById(R.id.tags_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveTags();
            }
        });
        VoNetCenter.doRequest(this, new GetTagsRequest(), this);
    }

    @Override
    public void onRequestFinished(FreshResponse response) {
        // A non-success result shows one toast and adds no boxes; pressing submit then sends an
        // empty tag list.
        if (response.getResultType() != ResultType.SUCCESS) {
            Toast.makeText(this, "获取标签失败", Toast.LENGTH_SHORT).show();
            return;
        }
        for (Tag tag : ((GetTagsResponse) response).getTags()) {
            CheckBox box = new CheckBox(this);
            box.setText(tag.getValue());
            // Keeping the Tag object on the box lets saveTags send the same objects back without
            // looking them up by their text.
            box.setTag(tag);
            tagsLayout.addView(box);
        }
    }

    private void saveTags() {
        PutMember putMember = new PutMember();
        // The list is created even when nothing is checked, so an empty list is still uploaded.
        putMember.tags = new ArrayList<>();
        for (int i = 0; i < tagsLayout.getChildCount(); i++) {
            CheckBox box = (CheckBox) tagsLayout.getChildAt(i);
            if (box.isChecked()) {
                putMember.tags.add((Tag) box.getTag());
            }
        }
        MiApi.getInstance().uploadMember(CurrentMember.mine(this).id, putMember).enqueue(new Callback<UploadMemberResponse>() {
            @Override
            public void onResponse(Call<UploadMemberResponse> call, Response<UploadMemberResponse> response) {
                if (response.isSuccessful()) {
                    // The flag is written only after the server accepts the tags, so a failed save
                    // leaves this step unfinished.
                    PrefUtils.putBoolean(TagsInfosActivity.this, CommonDefine.PREF_KEY_FINISH_TAGS_INFOS, true);
                    startActivity(new Intent(TagsInfosActivity.this, MainActivity.class));
                    // Finishing removes this page from the back stack once the main page is
                    // started.
                    finish();
                } else {
                    MiApi.makeErrorText(TagsInfosActivity.this, response);
                }
            }

            @Override
            public void onFailure(Call<UploadMemberResponse> call, Throwable t) {
                MiApi.makeExceptionText(TagsInfosActivity.this, "请求失败：", t);
            }
        });
    }
}
