package com.daltavia.interfaces;

import android.content.Intent;

import com.elvavik.view.CustomDialog;
import com.daltavia.model.live.VideoRoom;

/**
 * Operations a video room fragment exposes to its hosting activity, including permission result
 * and exit dialog.
 */
public interface VideoBaseFragmentInterface {

    void setPermissionResult(boolean isSuccess);

    void stopLive();

    void activityFinished();

    void onBackPressed();

    void onNewIntent(Intent intent);

    CustomDialog getExitDialog();

    VideoRoom getVideoRoom();
}
