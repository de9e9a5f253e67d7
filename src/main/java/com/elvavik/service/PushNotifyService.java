/*
 * Turns a PushMsg passed in an intent into a system notification and then stops. onStartCommand
 * checks the action and the extra, and showNotify builds the notification: on Android 8 and later
 * it first registers the channel the notification is posted to. Tapping the notification starts
 * the app's launch activity and dismisses the notification.
 */
package com.elvavik.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.elvavik.model.PushMsg;
import com.elvavik.notification.utils.TextUtils;

import me.daltavia.R;

/**
 * 显示个推透传消息的通知 (action show_getui_push, extra push_msg); 点通知打开应用
 */
public class PushNotifyService extends Service {
    /**
     * The id of the notification channel required on Android 8 and later; the channel's visible
     * name comes from a string resource.
     */
    private static final String CHANNEL_ID = "push";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && "show_getui_push".equals(intent.getAction())) {
            PushMsg pushMsg = (PushMsg) intent.getSerializableExtra("push_msg");
            if (pushMsg != null) {
                showNotify(pushMsg);
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    private void showNotify(PushMsg pushMsg) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists leaves it unchanged, so repeating this on
            // each push is harmless.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.push_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        Intent open = getPackageManager().getLaunchIntentForPackage(getPackageName());
        // Request code 0 with FLAG_UPDATE_CURRENT means every notification shares one
        // PendingIntent; FLAG_IMMUTABLE supplies the mutability flag that newer Android versions
        // require.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, open, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setSmallIcon(R.drawable.push_notify_icon)
                .setContentTitle(TextUtils.isEmpty(pushMsg.getTitle()) ? getString(R.string.app_name) : pushMsg.getTitle())
                .setContentText(pushMsg.getText())
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        // The current time in milliseconds, cut to an int, serves as the notification id, so a new
        // push usually adds its own notification instead of replacing the last one.
        manager.notify((int) System.currentTimeMillis(), builder.build());
    }
}
