/*
 * Logs in with a phone number and a captcha through chained requests. sendCaptcha asks the server
 * to send a code to the phone. login posts the phone and captcha, stores the returned result in
 * MiApi.token, then getMine fetches the member. saveMember then stores a new CurrentMember with
 * id, nickname, sex and token, puts the id and token in preferences, and returns to
 * SplashActivity. The fast-login-opened flag in preferences is true while the page is started;
 * onStop and saveMember clear it.
 */
package com.daltavia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.daltavia.model.ApiResult;
import com.daltavia.model.Login;
import com.daltavia.model.Member;
import com.elvavik.SplashActivity;
import com.elvavik.common.CommonDefine;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.network.response.PhoneValidateResponse;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.PrefUtils;

import java.util.HashMap;
import java.util.Map;

import me.daltavia.R;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 快速登录: 手机号和验证码登录, 存下会员和 token 后交回启动页按会员状态跳转
 */
public class NewLoginActivity extends Activity {
    private EditText phoneEdit;
    private EditText captchaEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daltavia_activity_new_login);
        phoneEdit = (EditText) findViewById(R.id.login_phone);
        captchaEdit = (EditText) findViewById(R.id.login_captcha);
        findViewById(R.id.login_get_captcha).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCaptcha();
            }
        });
        findViewById(R.id.login_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    // 本页打开期间启动页不跳转, 关闭后再次启动时照常跳转
    @Override
    protected void onStart() {
        super.onStart();
        // Set on every start, so coming back from another page sets it again.
        PrefUtils.putBoolean(this, CommonDefine.PREF_KEY_FAST_LOGIN_OPENED, true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cleared on every stop, which covers both pressing back and leaving the app.
        PrefUtils.putBoolean(this, CommonDefine.PREF_KEY_FAST_LOGIN_OPENED, false);
    }

    private void sendCaptcha() {
        // The phone is trimmed and only checked for being empty; its format is not checked on this
        // page.
        String phone = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        MiApi.getInstance().phoneCaptchaNew(params).enqueue(new Callback<PhoneValidateResponse>() {
            @Override
            public void onResponse(Call<PhoneValidateResponse> call, Response<PhoneValidateResponse> response) {
                // A 2xx reply only shows a toast; the body is not read.
                if (response.isSuccessful()) {
                    Toast.makeText(NewLoginActivity.this, "验证码已发送", Toast.LENGTH_SHORT).show();
                } else {
                    MiApi.makeErrorText(NewLoginActivity.this, response);
                }
            }

            @Override
            public void onFailure(Call<PhoneValidateResponse> call, Throwable t) {
                MiApi.makeExceptionText(NewLoginActivity.this, "请求失败：", t);
            }
        });
    }

    private void login() {
        Login login = new Login();
        login.phone = phoneEdit.getText().toString().trim();
        login.captcha = captchaEdit.getText().toString().trim();
        // Both fields must be non-empty after trimming. The phone is checked first, so only one
        // toast shows at a time.
        if (TextUtils.isEmpty(login.phone)) {
            Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(login.captcha)) {
            Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        MiApi.getInstance().login(login).enqueue(new Callback<ApiResult>() {
            @Override
            public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // 登录返回的 result 是 token, 带上它取自己的资料
                    MiApi.token = response.body().result;
                    // Called only after MiApi.token is set, so the profile request starts only
                    // once login has succeeded.
                    getMine();
                } else {
                    MiApi.makeErrorText(NewLoginActivity.this, response);
                }
            }

            @Override
            public void onFailure(Call<ApiResult> call, Throwable t) {
                MiApi.makeExceptionText(NewLoginActivity.this, "请求失败：", t);
            }
        });
    }

    private void getMine() {
        MiApi.getInstance().getMineInfo().enqueue(new Callback<Member>() {
            @Override
            public void onResponse(Call<Member> call, Response<Member> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // A 2xx reply with an empty body goes to makeErrorText, and nothing is saved.
                    saveMember(response.body());
                } else {
                    MiApi.makeErrorText(NewLoginActivity.this, response);
                }
            }

            @Override
            public void onFailure(Call<Member> call, Throwable t) {
                MiApi.makeExceptionText(NewLoginActivity.this, "请求失败：", t);
            }
        });
    }

    private void saveMember(Member member) {
        // A fresh CurrentMember is built, so only id, nickname, sex and token are set on the
        // object that gets saved.
        CurrentMember mine = new CurrentMember();
        mine.id = member.member_id;
        mine.nickname = member.nickname;
        mine.sex = member.sex;
        mine.token = MiApi.token;
        mine.save(this);
        PrefUtils.putString(this, CommonDefine.USER_ID, member.member_id);
        // After this the token is held in three places: CurrentMember, preferences and the static
        // MiApi.token.
        PrefUtils.putString(this, CommonDefine.USER_TOKEN, MiApi.token);
        MiApi.memberid = member.member_id;
        // 交回启动页, 由它按存下的会员跳转
        PrefUtils.putBoolean(this, CommonDefine.PREF_KEY_FAST_LOGIN_OPENED, false);
        // The splash starts before this page's onStop runs, which is why the flag is cleared just
        // above; otherwise the splash would still see it set.
        startActivity(new Intent(this, SplashActivity.class));
        finish();
    }
}
