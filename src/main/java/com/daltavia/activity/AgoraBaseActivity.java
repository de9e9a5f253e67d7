/*
 * Base for Agora live pages that asks for camera and microphone access once creation has finished,
 * and passes one granted-or-not flag to the subclass through setPermissionResult.
 */
package com.daltavia.activity;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.daltavia.utils.AppUtils;

/**
 * 声网直播页面的基类: 页面建好后要相机和麦克风权限, 结果交给 setPermissionResult
 */
public abstract class AgoraBaseActivity extends Activity {
    private static final int PERMISSION_REQUEST_CODE = 204;
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    /**
     * 在 onCreate 之后问权限, 这时子类已放好直播的 Fragment
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // When this check returns true the subclass is told at once; otherwise the only report
        // comes from onRequestPermissionsResult for request code 204.
        if (AppUtils.checkSelfPermissions(this, PERMISSIONS, PERMISSION_REQUEST_CODE)) {
            setPermissionResult(true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST_CODE) {
            return;
        }
        // Starting from length > 0 makes an empty result, such as a cancelled request, count as
        // refused; every entry must then equal PERMISSION_GRANTED, so camera granted but audio
        // denied gives false.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        setPermissionResult(granted);
    }

    protected abstract void setPermissionResult(boolean permissionResult);
}
