/*
 * Keeps one lazily created instance that holds the application context and sends shared API calls.
 * apiUploadPushId reads the push client id from preferences and sends it, with the member id when
 * there is one. It then stores in preferences whether the upload succeeded, and later onlyOnce
 * calls check that flag.
 */
package com.daltavia.utils;

import android.content.Context;

import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.network.response.UploadDevicesResponse;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.Logger;
import com.elvavik.utils.PrefUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 几个共用的接口调用
 */
public class ApiUtils {
    private static final String TAG = ApiUtils.class.getSimpleName();
    private static ApiUtils instance;
    private final Context context;

    private ApiUtils(Context context) {
        // Only the application context is kept, so the instance does not hold an Activity past its
        // life.
        this.context = context.getApplicationContext();
    }

    /**
     * synchronized so that two first callers on different threads cannot build two instances; the
     * context passed in later calls is ignored.
     */
    public static synchronized ApiUtils getInstance(Context context) {
        if (instance == null) {
            instance = new ApiUtils(context);
        }
        return instance;
    }

    /**
     * 上传个推的 client id (存在 getui_cid), 成功后记下 getui_cid_uploaded; onlyOnce 时已上传过就不再上传
     */
    public void apiUploadPushId(boolean onlyOnce) {
        String cid = PrefUtils.getString(context, "getui_cid");
        // Nothing is sent without a client id. After one successful upload, apiUploadPushId(true)
        // returns here, while apiUploadPushId(false) sends again.
        if (TextUtils.isEmpty(cid) || (onlyOnce && PrefUtils.getBoolean(context, "getui_cid_uploaded"))) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        String memberId = CurrentMember.mine(context).id;
        // A user with no member id still uploads the device, just without member_id.
        if (!TextUtils.isEmpty(memberId)) {
            params.put("member_id", memberId);
        }
        params.put("client_id", cid);
        params.put("platform", "android");
        MiApi.getInstance().uploadDevices(params).enqueue(new Callback<UploadDevicesResponse>() {
            @Override
            public void onResponse(Call<UploadDevicesResponse> call, Response<UploadDevicesResponse> response) {
                // Any non-2xx response stores false, so the next onlyOnce call tries again.
                PrefUtils.putBoolean(context, "getui_cid_uploaded", response.isSuccessful());
            }

            @Override
            public void onFailure(Call<UploadDevicesResponse> call, Throwable t) {
                Logger.e(TAG, "apiUploadPushId :: " + t.getMessage());
                PrefUtils.putBoolean(context, "getui_cid_uploaded", false);
            }
        });
    }
}
