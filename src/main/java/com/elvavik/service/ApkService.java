/*
 * Handles a request to download an advertised app. It records the ad's id in preferences, so an
 * install can later be linked to that ad, then opens the app store page for the ad's package. The
 * service stops itself after each command.
 */
package com.elvavik.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import com.elvavik.common.CommonDefine;
import com.elvavik.model.Adv;
import com.elvavik.utils.PrefUtils;

/**
 * 下载广告推广的应用 (action action_download_apk, 附带 ADV): 记下这个广告 (安装时计数用), 打开应用市场里这个包名的页面
 */
public class ApkService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && "action_download_apk".equals(intent.getAction())) {
            Adv adv = (Adv) intent.getSerializableExtra("ADV");
            // An ad without a package name is ignored, since there would be no store page to open.
            if (adv != null && adv.package_name != null) {
                // The id is written before the store opens, so it is already stored by the time
                // the user installs the app.
                PrefUtils.putString(this, CommonDefine.PREF_KEY_LATEST_PRE_INSTALL_ADV_ID, adv.id);
                Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + adv.package_name));
                // Starting an activity from a Service context requires FLAG_ACTIVITY_NEW_TASK.
                market.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(market);
            }
        }
        // stopSelf(startId) stops the service only if no newer start command has come in
        // meanwhile.
        stopSelf(startId);
        // With START_NOT_STICKY the system does not restart the service with a null intent if it
        // is killed.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
