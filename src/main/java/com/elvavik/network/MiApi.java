/*
 * Wraps one shared Retrofit service and turns failed API responses into user feedback. getInstance
 * builds the client once and caches it. Every request passes through an interceptor that stamps
 * device and session headers, reading the public static fields at send time, so setting those
 * fields later still affects later requests. The make* helpers parse the error body through
 * getErrorResMsg, then choose a toast, a dialog or a screen change by the server's business code.
 * apiGetMyInfo follows the full path: it enqueues the call, then either hands the body to a
 * listener or reports the error through makeErrorText or makeExceptionText.
 */
package com.elvavik.network;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.google.gson.Gson;
import com.elvavik.MiApplication;
import com.elvavik.SplashActivity;
import com.elvavik.common.CommonUtils;
import com.elvavik.model.Member;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.view.CustomDialog;
import com.daltavia.activity.MainActivity;
import com.daltavia.activity.VideoCertificationActivity;
import com.daltavia.model.ApiResult;
import com.daltavia.network.ApiConfig;
import com.daltavia.utils.AppUtils;
import com.daltavia.view.TeamRecommendDialog;

import java.io.IOException;

import me.daltavia.R;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MiApi {
    /**
     * Device and session values copied into request headers; a field left null is sent as an empty
     * header value.
     */
    public static String imei;
    public static String mac;
    public static String wifimac;
    public static String channel;
    public static String cellinfobs;
    public static String memberid;
    public static String token;
    /**
     * Cached service, built on the first getInstance call and returned unchanged after that.
     */
    private static Api api;
    /**
     * Contact dialog kept by gotoContact, so a second call while it is still showing opens no new
     * one.
     */
    private static CustomDialog customDialog;

    public static Api getInstance() {
        // Only the first call builds the client, so the interceptor and authenticator set here
        // apply to every request made through the returned service.
        if (api == null) {
            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
            httpClient.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request original = chain.request();
                    // header() replaces any value of the same name already on the request. The
                    // null checks are needed because OkHttp rejects a null header value. The
                    // original method and body are carried over unchanged.
                    Request request = original.newBuilder()
                            .header("APIKEY", "YOUR_API_KEY")
                            .header("CODETAG", "daltavia-6.4.2.3")
                            .header("CHANNEL", null != channel ? channel : "")
                            .header("IMEI", null != imei ? imei : "")
                            .header("MAC", null != mac ? mac : "")
                            .header("WIFIMAC", null != wifimac ? wifimac : "")
                            .header("CELLINFOBS", null != cellinfobs ? cellinfobs : "")
                            .header("MEMBERID", null != memberid ? memberid : "")
                            .header("Authorization", null != token ? token : "")
                            .method(original.method(), original.body())
                            .build();
                    return chain.proceed(request);
                }
            }).authenticator(new MiAuthenticator());
            OkHttpClient client = httpClient.build();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(ApiConfig.server("https://api.app.example/v1/".substring(0, "https://api.app.example/v1/".indexOf("v1"))))
                    .addConverterFactory(GsonConverterFactory.create(CommonUtils.gson()))
                    .client(client)
                    .build();
            api = retrofit.create(Api.class);
        }
        return api;
    }

    /**
     * 解析接口返回的错误信息
     */
    public static ApiResult getErrorResMsg(retrofit2.Response response) {
        // Never returns null: a missing body, a parse failure or a body that parses to null (such
        // as an empty one) falls back to a new ApiResult holding the HTTP reason phrase.
        ApiResult apiResult = null;
        try {
            ResponseBody errorResult = response.errorBody();
            if (errorResult != null) {
                // string() consumes the body stream, so the error text can be read from this
                // response only once.
                String errorResultStr = errorResult.string();
                Gson gson = new Gson();
                apiResult = gson.fromJson(errorResultStr, ApiResult.class);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (apiResult == null) {
            apiResult = new ApiResult();
            apiResult.error = response.message();
        } else if (TextUtils.isEmpty(apiResult.error)) {
            apiResult.error = response.message();
        }
        return apiResult;
    }


    /**
     * 获取供用户参考错误状态
     */
    public static String getHttpError(int errorCode) {
        // The code appears once: a 404 gives "404找不到资源", an unmapped 418 "错误代码：418".
        String error = "错误代码：" + errorCode;
        // The three exact codes are tested before the range, so 503 gives the server-error text,
        // while any 4xx other than 401, 403 and 404 keeps the generic form.
        if (errorCode == 403) {
            error = errorCode + "禁止访问";
        } else if (errorCode == 401) {
            error = errorCode + "权限不足";
        } else if (errorCode == 404) {
            error = errorCode + "找不到资源";
        } else if (errorCode >= 500) {
            error = errorCode + "服务器出错";
        }
        return error;
    }

    /**
     * 请求接口信息统一处理这里弹框显示给用户
     */
    public static void makeText(final Context context, retrofit2.Response response) {
        // Each UI helper returns early when the context is no longer usable, so a late network
        // callback shows nothing.
        if (!AppUtils.contextExist(context)) {
            return;
        }
        ApiResult result = getErrorResMsg(response);
        if (result != null) {
            // Only body code 0 or codes above 10000 reach the user. For example, 20001 toasts its
            // error, 30003 opens the picture-authentication dialog, and a body code of 500 shows
            // nothing.
            if (result.code == 0 || result.code > 10000) {
                if (result.code == 30003) {
                    CustomDialog customDialog = new CustomDialog(context, null, null, null);
                    if (customDialog != null && customDialog.getDialogView() != null) {
                        customDialog.uploadPicAuthDialog(result.error);
                    }
                } else {
                    Toast.makeText(context, result.error, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Returns the parsed error message, or "" for a null context; no UI is shown.
     */
    public static String getErrorText(Context context, retrofit2.Response response) {
        if (context == null)
            return "";
        ApiResult apiResult = getErrorResMsg(response);
        return apiResult != null && apiResult.getError() != null ? apiResult.getError() : "";
    }

    /**
     * 提示购买玫瑰弹框
     */
    public static void makeTextWithBuyRosesDialog(final Context context, CharSequence content, final String actionFrom, retrofit2.Response response) {
        if (!AppUtils.contextExist(context)) {
            return;
        }
        ApiResult result = getErrorResMsg(response);
        if (result != null) {
            // The dialog's positive button opens the rose purchase page tagged with actionFrom;
            // the negative button adds no action. Its texts are set after construction. Any other
            // code toasts the message.
            if (result.code == 50002) {   //充值送礼弹框
                CustomDialog customDialog = new CustomDialog(context, null, CustomDialog.DialogType.CONFIRM_NO_TITLE, new CustomDialog.CustomDialogCallback() {
                    @Override
                    public void onNegativeBtnClick(CustomDialog dialog) {
                    }

                    @Override
                    public void onPositiveBtnClick(CustomDialog dialog) {
                        CommonUtils.gotoBuyRose(context, actionFrom);
                    }
                });
                customDialog.textContent.setText(content);
                customDialog.btnNegative.setText(R.string.buy_roses_dialog_negative);
                customDialog.btnPositive.setText(R.string.buy_roses_dialog_positive);
            } else {
                Toast.makeText(context, result.error, Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * 请求错误信息提示玫瑰不足or视频认证
     */
    public static void makeTextBuyRosesOrVideoAuth(final Context context, final String actionFrom, final String noRosesToastText, retrofit2.Response response) {
        if (!AppUtils.contextExist(context)) {
            return;
        }
        ApiResult result = getErrorResMsg(response);
        if (result != null) {
            // 50002 shows the optional toast, then goes straight to the purchase page. 40008 only
            // toasts on the join-team video page and elsewhere also opens video certification.
            // 40013 shows the team recommendation dialog.
            if (result.code == 50002) {
                if (!TextUtils.isEmpty(noRosesToastText)) {
                    Toast.makeText(context, noRosesToastText, Toast.LENGTH_SHORT).show();
                }
                CommonUtils.gotoBuyRose(context, actionFrom);
            } else if (result.code == 40008) {
                if ("page_join_team_video".equals(actionFrom)) {
                    Toast.makeText(context, context.getString(R.string.join_team_female_unauth_desc), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.video_auth_desc), Toast.LENGTH_SHORT).show();
                    gotoVideoAuth(context);
                }
            } else if (result.code == 40013) {
                showMineTeamOverDialog(context);
            } else {
                Toast.makeText(context, result.error, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 弹出团队推荐弹窗
     */
    private static void showMineTeamOverDialog(Context context) {
        if (!AppUtils.contextExist(context)) {
            return;
        }
        TeamRecommendDialog teamRecommendDialog = new TeamRecommendDialog(context, true);
        teamRecommendDialog.show();
    }

    public static void makeErrorText(final Context context, retrofit2.Response response) {
        if (!AppUtils.contextExist(context)) {
            return;
        }
        ApiResult result = getErrorResMsg(response);
        // Business codes are acted on only when an error message exists; otherwise the toast shows
        // the text derived from the HTTP status.
        if (result != null && result.getError() != null) {
            if (result.code == 30005) {
                // For 30005 the MainActivity tracked by the application, if any, is finished, and
                // the splash screen is started from this context.
                MainActivity mainActivity = ((MiApplication) context.getApplicationContext()).getActivity(MainActivity.class);
                if (mainActivity != null) {
                    mainActivity.finish();
                }
                context.startActivity(new Intent(context, SplashActivity.class));
            } else if (result.code == 30001) {
                // 30001 opens the contact dialog and also toasts the message.
                gotoContact(context);
                Toast.makeText(context, result.getError(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, result.getError(), Toast.LENGTH_SHORT).show();
            }
        } else {
            // getHttpError already names the status code, so a 404 reads "404找不到资源".
            Toast.makeText(context, getHttpError(response.code()), Toast.LENGTH_SHORT).show();
        }
    }

    public static void makeExceptionText(Context context, @NonNull String tip, Throwable t) {
        if (!AppUtils.contextExist(context)) {
            return;
        }
        // A null t.getMessage() is turned into the text "null" by concatenation; tip "a" with
        // message "timeout" shows "a:timeout".
        Toast.makeText(context, tip + ":" + t.getMessage(), Toast.LENGTH_SHORT).show();
    }

    private static void gotoVideoAuth(Context context) {
        Intent intent = new Intent(context, VideoCertificationActivity.class);
        context.startActivity(intent);
    }

    public static void gotoContact(final Context context) {
        if (!AppUtils.contextExist(context)) {
            return;
        }
        // A new dialog is built only when none exists or the last one is no longer showing, so
        // repeated errors do not stack dialogs. The field keeps the last dialog, along with its
        // context.
        if (customDialog == null || !customDialog.isShowing()) {
            customDialog = new CustomDialog(context, null, CustomDialog.DialogType.CONFIRM_NO_TITLE, new CustomDialog.CustomDialogCallback() {
                @Override
                public void onNegativeBtnClick(CustomDialog dialog) {
                }

                @Override
                public void onPositiveBtnClick(CustomDialog dialog) {
                    CommonUtils.goCustomerService(context);
                }
            });
            customDialog.textContent.setText(context.getString(R.string.freeze_desc));
            customDialog.btnNegative.setText(R.string.live_video_exit_dialog_positive);
            customDialog.btnPositive.setText("联系客服");
        }
    }

    public static void apiGetMyInfo(final Context context, final String id, String member_id, final MyInfoListener listener) {
        // Any missing argument ends the call silently, without calling the listener.
        if (context == null || id == null || member_id == null) {
            return;
        }
        getInstance().apiGetMemberInfo(id, member_id).enqueue(new Callback<Member>() {
            @Override
            public void onResponse(Call<Member> call, retrofit2.Response<Member> response) {
                // Each request gets exactly one listener callback, except a successful response
                // with no body, which calls neither.
                if (response.isSuccessful()) {
                    // A null listener is tolerated on every path.
                    if (listener == null || response.body() == null) {
                        return;
                    }
                    listener.onSuccess(response.body());
                } else {
                    // On an HTTP error the listener is told first and the error is shown after; on
                    // a transport failure the order is reversed.
                    if (listener != null) {
                        listener.onError();
                    }
                    MiApi.makeErrorText(context, response);
                }
            }

            @Override
            public void onFailure(Call<Member> call, Throwable t) {
                MiApi.makeExceptionText(context, "请求失败：", t);
                if (listener != null) {
                    listener.onError();
                }
            }
        });
    }

    /**
     * Callback for apiGetMyInfo. Retrofit delivers it on the Android main thread, so
     * implementations may touch views.
     */
    public interface MyInfoListener {
        void onSuccess(Member member);

        void onError();
    }
}
