package com.elvavik.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Placeholder: the advertised apk download (action action_download_apk, extra ADV).
 */
public class ApkService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
