/*
 * Collects a nickname and a sex choice, creates the member on the server, then stores the returned
 * id and moves on. createMember checks the input and sends the request. On a successful reply,
 * saveMember writes the id, nickname and sex into CurrentMember and sets MiApi.memberid. It also
 * stores the user id and a base-infos-finished flag in preferences. It then starts
 * UploadAvatarActivity for sex 1 or MainActivity otherwise, and finishes this page.
 */
package com.daltavia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.daltavia.model.Register;
import com.elvavik.UploadAvatarActivity;
import com.elvavik.common.CommonDefine;
import com.elvavik.model.CurrentMember;
import com.elvavik.model.MemberCreateResponseBody;
import com.elvavik.network.MiApi;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.PrefUtils;

import me.daltavia.R;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 填写基本信息 (昵称, 性别) 并创建会员; 女生接着上传头像, 其他进入主页
 */
public class NewBaseInfosActivity extends Activity {
    private EditText nicknameEdit;
    private RadioGroup sexGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daltavia_activity_new_base_infos);
        nicknameEdit = (EditText) findViewById(R.id.base_nickname);
        sexGroup = (RadioGroup) findViewById(R.id.base_sex);
        findViewById(R.id.base_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createMember();
            }
        });
    }

    private void createMember() {
        final MemberCreateResponseBody body = new MemberCreateResponseBody();
        body.nickname = nicknameEdit.getText().toString().trim();
        // The female radio button maps to 1; any other state, including nothing checked, maps to
        // 0.
        body.sex = sexGroup.getCheckedRadioButtonId() == R.id.base_sex_female ? 1 : 0;
        // The nickname was trimmed above, so a value made only of spaces is rejected before any
        // request is sent.
        if (TextUtils.isEmpty(body.nickname)) {
            Toast.makeText(this, "昵称不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        MiApi.getInstance().newCreateMember(body).enqueue(new Callback<Register>() {
            @Override
            public void onResponse(Call<Register> call, Response<Register> response) {
                // A 2xx reply with an empty body goes to makeErrorText, the same as an error
                // reply.
                if (response.isSuccessful() && response.body() != null) {
                    saveMember(response.body().member_id, body);
                } else {
                    MiApi.makeErrorText(NewBaseInfosActivity.this, response);
                }
            }

            @Override
            public void onFailure(Call<Register> call, Throwable t) {
                MiApi.makeExceptionText(NewBaseInfosActivity.this, "请求失败：", t);
            }
        });
    }

    private void saveMember(String id, MemberCreateResponseBody body) {
        // Fields are written onto whatever CurrentMember.mine returns and then saved. Unlike the
        // login page, no token is set here.
        CurrentMember mine = CurrentMember.mine(this);
        mine.id = id;
        mine.nickname = body.nickname;
        mine.sex = body.sex;
        mine.save(this);
        PrefUtils.putString(this, CommonDefine.USER_ID, id);
        MiApi.memberid = id;
        // Marks the base-info step as done in preferences, next to the stored user id.
        PrefUtils.putBoolean(this, CommonDefine.PREF_KEY_FINISH_BASE_INFOS, true);
        Intent intent = new Intent();
        // Sex 1, the female choice, goes on to the avatar upload; every other value goes straight
        // to the main page.
        if (body.sex == 1) {
            intent.setClass(this, UploadAvatarActivity.class);
            // These extras tell UploadAvatarActivity which app it runs in and that it was opened
            // from registration.
            intent.putExtra("app_type", "daltavia");
            intent.putExtra("upload_avatar_from", "register");
        } else {
            intent.setClass(this, MainActivity.class);
        }
        startActivity(intent);
        // Finishing removes the form from the back stack, so pressing back on the next page does
        // not return here.
        finish();
    }
}
