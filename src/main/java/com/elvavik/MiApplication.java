/*
 * Sets the app up at start and then follows every activity's lifecycle. onCreate initialises the
 * model layer and the image loader, copies the saved member's id and token into MiApi's static
 * fields, and starts DaltaviaService. It also registers callbacks that track three things: the
 * activities created but not yet destroyed, a count of started ones, and a weak reference to the
 * last resumed one. Other code reads appVisible and topActivity, or looks up a live activity by
 * class.
 */
package com.elvavik;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.daltavia.model.BaseModel;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.service.DaltaviaService;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 记下活着的页面, 以便按类找到它们, 以及最上面的页面和应用是否在前台
 */
public class MiApplication extends Application {
    /**
     * True while at least one activity is between onStart and onStop.
     */
    public boolean appVisible;
    /**
     * Held weakly so a finished activity can still be collected. It is replaced on each resume and
     * not cleared on pause, so it may point at an activity that is no longer in front.
     */
    public WeakReference<Activity> topActivity;
    private final List<Activity> activities = new ArrayList<>();
    /**
     * Moving from one activity to another keeps this above zero, because the new one starts before
     * the old one stops.
     */
    private int startedCount;

    @Override
    public void onCreate() {
        super.onCreate();
        BaseModel.init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // 接口请求头带上已登录会员的 id 和 token
        CurrentMember member = CurrentMember.mine(this);
        MiApi.memberid = member.id;
        MiApi.token = member.token;
        // 后台服务: 取服务器配置, 个推, 云信和聊天室
        startService(new Intent(this, DaltaviaService.class));
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedCount++;
                appVisible = true;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                topActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedCount--;
                appVisible = startedCount > 0;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
    }

    /**
     * 返回该类还活着的页面, 没有时为 null
     */
    public <T> T getActivity(Class<T> activityClass) {
        // Scans from the end, so the most recently created match is returned; with two
        // MemberDetailActivity2 pages open, the newer one is returned.
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activityClass.isInstance(activities.get(i))) {
                return activityClass.cast(activities.get(i));
            }
        }
        return null;
    }
}
