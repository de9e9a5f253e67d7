/*
 * Shows a splash screen with the app version, saves the screen size and status bar height to
 * preferences, and resets daily counters when the date changes. It then decides whether navigation
 * may go ahead based on runtime permissions. On the first check it tests five permissions and
 * shows an explanatory dialog naming the missing ones; on later launches it passes only storage to
 * AppUtils.checkSelfPermissions. Once permission is confirmed, either at once or through
 * onRequestPermissionsResult with request code 203, mRunnable is posted. It picks the next screen
 * from the current member's fields and preference flags, and onDestroy removes it if it is still
 * pending.
 */
package com.elvavik;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.elvavik.http.volley.VoListener;
import com.elvavik.model.Configuration;
import com.elvavik.model.CurrentMember;
import com.elvavik.notification.utils.DateUtils;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.DeviceUtils;
import com.elvavik.utils.Logger;
import com.elvavik.utils.PrefUtils;
import com.umeng.analytics.MobclickAgent;
import com.daltavia.activity.MainActivity;
import com.daltavia.activity.NewBaseInfosActivity;
import com.daltavia.activity.NewLoginActivity;
import com.daltavia.activity.TagsInfosActivity;
import com.daltavia.interfaces.OnVideoViewClickListener;
import com.daltavia.utils.AppUtils;
import com.daltavia.utils.LogUploader;
import com.daltavia.view.RequestPermissionsDialog;

import java.util.Date;

import me.daltavia.R;

/**
 * 启动页
 */
public class SplashActivity extends BaseActivity implements VoListener {
    private static final String TAG = SplashActivity.class.getSimpleName();
    private Context context;
    private CurrentMember currentMember;

    Handler mHandler = new Handler();
    Runnable mRunnable;
    private TextView mVersionTextView;

    /**
     * Passed to AppUtils.setCustomPermission when storage is denied; clicking it finishes the
     * splash, so no next screen is started on that path.
     */
    private OnVideoViewClickListener clickListener = new OnVideoViewClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.i(TAG, "onCreate :: ");
        setContentView(R.layout.mi_activity_splash);

        // Read once here, so the runnable later routes on this snapshot, not on any member data
        // changed during the delay.
        currentMember = CurrentMember.mine(this);
        context = this;

        mVersionTextView = (TextView) findViewById(R.id.mi_splash_version);

        String version = DeviceUtils.getVersionName(context);

        mVersionTextView.setText(getString(R.string.mi_app_version,version));

        // 根据登录和资料填写状态跳转到对应页面
        mRunnable = new Runnable() {
            @Override
            public void run() {
                // When this flag is set the runnable neither starts an activity nor calls finish,
                // so the splash stays open.
                if (PrefUtils.getBoolean(context, "fast_login_activity_opened")) {
                    return;
                }

                Intent intent = new Intent();

                // An empty nickname sends the user to the guide screen, but only when the stored
                // configuration holds at least one guide URL; otherwise it sends them to login.
                if (TextUtils.isEmpty(currentMember.nickname)) {
                    Configuration configuration = PrefUtils.getConfig(context);

                    // 配置了引导页地址时进入引导页, 否则进入登录页
                    if (configuration != null && configuration.getGuideUrls() != null && configuration.getGuideUrls().size() > 0) {
                        intent.setClass(context, com.daltavia.activity.GuideActivity.class);
                    } else {
                        intent.setClass(context, NewLoginActivity.class);
                    }
                } else { // 如果已经登录过
                    // 如果未填写基本信息
                    if (TextUtils.isEmpty(currentMember.id)
                            || !PrefUtils.getBoolean(context, "finish_base_infos")) {
                        intent.setClass(context, NewBaseInfosActivity.class);
                    } else {
                        // Only members with sex 1 go through the avatar step and then the tags
                        // step, in that order; for example sex 1 with up_avatar_success true and
                        // finish_tags_infos false opens TagsInfosActivity, while any other sex
                        // value goes straight to MainActivity.
                        if ((currentMember.sex == 1)
                                && !PrefUtils.getBoolean(context, "up_avatar_success")) {
                            intent.setClass(context, UploadAvatarActivity.class);
                            intent.putExtra("app_type", "daltavia");
                            intent.putExtra("upload_avatar_from", "register");
                        } else if ((currentMember.sex == 1)
                                && !PrefUtils.getBoolean(context, "finish_tags_infos")) {
                            intent.setClass(context, TagsInfosActivity.class);
                        } else {
                            intent.setClass(context, MainActivity.class);
                        }
                    }
                }
                // Finishing right after the start takes the splash off the back stack, so Back
                // from the next screen does not return here.
                startActivity(intent);
                finish();
            }
        };

        // Fills the metrics with the default display's size in pixels, which are the units written
        // to preferences below.
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

        //获取并存储屏幕像素参数
        SharedPreferences sp = getSharedPreferences("daltavia", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("screen_width", outMetrics.widthPixels);
        editor.putInt("screen_height", outMetrics.heightPixels);
        // Can be 0 when the platform dimension is not found; see getStatusBarHeight.
        int statusBarHeight = getStatusBarHeight();
        editor.putInt("statusbar_height", statusBarHeight);
        Logger.i(TAG, "onCreate :: width = " + outMetrics.widthPixels + ", height = " + outMetrics.heightPixels);
        // commit writes synchronously, so the screen size is on disk before later screens read it
        // from the "daltavia" preferences.
        editor.commit();

        // Must stay after the context field is set above, because initDataByDate reads and writes
        // preferences through it.
        initDataByDate();

        checkPermissions();
    }

    private void checkPermissions() {
        // Defaults to true, so a fresh install takes the five-permission branch; the flag is set
        // to false at the end of this method whatever the outcome, so every later launch takes the
        // storage-only branch.
        boolean firstCheckPermission = PrefUtils.getBoolean(this,"first_check_permission_v2",true);
        Logger.i(TAG,"checkPermissions :: firstCheckPermission = " + firstCheckPermission);
        boolean hasPermission;

        if(!firstCheckPermission){
            String[] permissions= { Manifest.permission.WRITE_EXTERNAL_STORAGE };

            // When this returns false, navigation waits for onRequestPermissionsResult with code
            // 203 instead of being posted below.
            hasPermission = AppUtils.checkSelfPermissions(this, permissions, 203);

        }else{
            boolean storagePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED ? true : false;
            boolean locationPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ? true : false;
            boolean cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED ? true : false;
            boolean audioPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED ? true : false;
            boolean readPhonePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED ? true : false;
            Logger.i(TAG,"checkPermissions :: storagePermission = " + storagePermission
                    + ", locationPermission = " + locationPermission
                    + ", cameraPermission = " + cameraPermission
                    + ", audioPermission = " + audioPermission);
            // All five must be granted for the splash to continue without the dialog; the
            // phone-state result is required here even though the log line above omits it.
            hasPermission = (storagePermission
                    && locationPermission
                    && cameraPermission
                    && audioPermission
                    && readPhonePermission) ? true : false;
            if(!hasPermission){
                // The dialog's button requests all five permissions under code 203, so the user's
                // answer is routed to doAllPermissionsResult.
                RequestPermissionsDialog dialog = new RequestPermissionsDialog(this, new OnVideoViewClickListener() {
                    @Override
                    public void onClick(View view) {
                        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.CAMERA,
                                Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.READ_PHONE_STATE};
                        AppUtils.checkSelfPermissions(SplashActivity.this, permissions, 203);
                    }
                });
                dialog.show();
                // Lists only the missing permissions; for example, with only camera and audio
                // denied the text is "\"相机权限\"、\"语音权限\"、".
                String permissionsDesc = (storagePermission ? "" : "\"存储权限\"、")
                        .concat(locationPermission ? "" : "\"位置权限\"、")
                        .concat(cameraPermission ? "" : "\"相机权限\"、")
                        .concat(audioPermission ? "" : "\"语音权限\"、")
                        .concat(readPhonePermission ? "" : "\"电话权限\"");
                Logger.i(TAG,"checkPermissions :: desc = " + permissionsDesc);
                dialog.binding.contentText.setText(getString(R.string.permission_dialog_permissions,permissionsDesc));
            }
        }
        Logger.i(TAG,"checkPermissions :: hasPermission = " + hasPermission);

        // On the already-granted path the splash stays visible for 3000 ms before the runnable
        // routes onward.
        if(hasPermission){
            //先运行延时，再运行其它操作
            mHandler.postDelayed(mRunnable, 3000);
            AppUtils.clearDataOnSplash();
        }
        PrefUtils.putBoolean(this,"first_check_permission_v2",false);
    }

    /**
     * Looks up the platform dimension by name; getIdentifier returns 0 when it does not exist, so
     * the result then stays 0.
     */
    private int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 日期变化, 初始化数据
     */
    private void initDataByDate() {
        // The date string changes once per calendar day, and on first launch the stored value is
        // "", so the reset below also runs on first launch.
        String today = DateUtils.formatDate(new Date(), "yyyy-MM-dd");
        String storeDate = PrefUtils.getString(context, "today", "");
        // When the day changes, the floating-display counter goes back to 0 and the upload-photo
        // dialog flag is re-enabled; on the same day the stored values are left as they are.
        if (!storeDate.equals(today)) {
            PrefUtils.putString(context, "today", today);
            PrefUtils.putInt(context, "show_float_time", 0);
            PrefUtils.putBoolean(context, "show_upload_photo_dialog", true);
        }
    }

    @Override
    protected void onResume() {
        Logger.i(TAG, "onResume ::");
        super.onResume();
        // onPageStart and onPageEnd are paired across onResume and onPause with TAG as the page
        // name, so each visible stretch is reported as one page view.
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        Logger.i(TAG, "onPause ::");
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }


    @Override
    protected void onDestroy() {
        // Removing the pending runnable stops it from starting an activity or calling finish after
        // this activity is destroyed, for example when the user leaves during the 3000 ms wait.
        mHandler.removeCallbacks(mRunnable);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result arrays are empty when the request is interrupted; in that case nothing is
        // posted and the splash stays put.
        if (grantResults.length == 0 || permissions.length == 0){
            return;
        }
        Logger.i(TAG, "onRequestPermissionsResult:" + requestCode + ", grantResults length = " + grantResults.length + ", permissions length = " + permissions.length);
        if (requestCode == 203) {
            doAllPermissionsResult(permissions, grantResults);
        }
    }

    /**
     * Only the storage result decides the outcome; denied location, camera, audio or phone
     * permissions do not block navigation. If storage is absent from the arrays,
     * hasStoragePermission stays true and the runnable is posted.
     */
    private void doAllPermissionsResult(String[] permissions, int[] grantResults) {
        boolean hasStoragePermission = true;
        for (int i=0 ; i<permissions.length ; i++){
            // The index check against grantResults keeps a shorter result array from causing an
            // out-of-bounds read.
            if(Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i]) && (i < grantResults.length) && (grantResults[i] != PackageManager.PERMISSION_GRANTED)){
                AppUtils.setCustomPermission(
                        context,
                        context.getString(R.string.permission_dialog_storage_permission, DeviceUtils.getAppName(context)),
                        clickListener
                );
                hasStoragePermission = false;
            }else if(Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i]) && (i < grantResults.length) && (grantResults[i] == PackageManager.PERMISSION_GRANTED)){
                //创建目录
                LogUploader.getInstance().mkdirs("");

                LogUploader.getInstance().mkdirs("glide_cache");

                Logger.i(TAG, "doAllPermissionsResult :: has storage permission");
            }
        }
        Logger.i(TAG, "doAllPermissionsResult :: hasStoragePermission = " +hasStoragePermission);
        // A storage denial shows the custom permission dialog and skips this block, so the
        // runnable is never posted on that path.
        if(hasStoragePermission){
            //先运行延时，再运行其它操作
            mHandler.postDelayed(mRunnable, 0);
            AppUtils.clearDataOnSplash();
        }
    }
}
