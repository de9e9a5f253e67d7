/*
 * One process-wide Otto bus. ThreadEnforcer.ANY lets code register and post from any thread, and
 * handlers run on the posting thread.
 */
package com.daltavia.utils;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * 应用内事件总线, @Subscribe 的方法在注册后收到 post 的事件
 */
public class AppBus extends Bus {
    private static final AppBus instance = new AppBus();

    private AppBus() {
        super(ThreadEnforcer.ANY);
    }

    public static AppBus getInstance() {
        return instance;
    }
}
