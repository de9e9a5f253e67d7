/*
 * Hosts a live video screen by picking one of two fragment types from the "video_room_model"
 * intent extra and adding it under a fixed tag. Permission results, new intents, back presses and
 * finishing are forwarded to that fragment through its interface, which is the only state the
 * activity and fragment share. The fragment must be created in onCreate before any forwarding
 * method runs, since most of them use it without a null check. Resume and pause are also reported
 * to the analytics agent.
 */
package com.daltavia.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.WindowManager;

import com.elvavik.utils.Logger;
import com.elvavik.view.CustomDialog;
import com.umeng.analytics.MobclickAgent;
import com.daltavia.fragment.TeamLiveVideoFragment;
import com.daltavia.fragment.VideoBaseFragment;
import com.daltavia.interfaces.LiveVideoActivtyInterface;
import com.daltavia.interfaces.VideoBaseFragmentInterface;
import com.daltavia.model.live.VideoRoom;

import me.daltavia.R;
import me.daltavia.databinding.ActivityLiveVideoBinding;

public class LiveVideoActivity2 extends AgoraBaseActivity implements LiveVideoActivtyInterface {
    protected final String TAG = LiveVideoActivity2.class.getSimpleName();
    public ActivityLiveVideoBinding self;
    private final String VIDEO_FRAGMENT_TAG = "video_fragment_tag";
    private VideoBaseFragmentInterface fragmentInterface;
    private FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake for as long as this window is shown, so the screen does not dim
        // while video plays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        self = DataBindingUtil.setContentView(this, R.layout.activity_live_video);

        String model = getIntent().getStringExtra("video_room_model");
        Logger.i(TAG, "onCreate :: model = " + model);
        // Calling equals on the constant means a missing extra (null) falls through to the base
        // fragment instead of throwing.
        if ("team_video_room".equals(model)) {
            fragmentInterface = new TeamLiveVideoFragment();
        } else {
            fragmentInterface = new VideoBaseFragment();
        }

        fragmentManager = getFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // The cast assumes both fragment classes extend the platform Fragment; if one did not,
        // this would throw ClassCastException.
        ft.add(R.id.fragmentLayout, (Fragment) fragmentInterface, VIDEO_FRAGMENT_TAG);
        ft.commit();
    }

    @Override
    protected void setPermissionResult(boolean permissionResult) {
        fragmentInterface.setPermissionResult(permissionResult);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        fragmentInterface.onNewIntent(intent);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void finish() {
        Logger.writeLog(TAG, "finish:" + this);
        // The fragment is notified before the platform finish call runs.
        fragmentInterface.activityFinished();
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // Super is not called, so the back key never closes the activity by itself; any exit is
        // left to the fragment.
        fragmentInterface.onBackPressed();
    }

    public void stopLive() {
        // Unlike the forwarding methods above, these accessors tolerate a null fragment and then
        // do nothing or return null.
        if (fragmentInterface != null) {
            fragmentInterface.stopLive();
        }
    }

    public VideoRoom getVideoRoom() {
        return fragmentInterface != null ? fragmentInterface.getVideoRoom() : null;
    }

    public CustomDialog getExitDialog() {
        return fragmentInterface != null ? fragmentInterface.getExitDialog() : null;
    }

    public VideoBaseFragmentInterface getFragmentInterface(){
        return fragmentInterface;
    }
}
