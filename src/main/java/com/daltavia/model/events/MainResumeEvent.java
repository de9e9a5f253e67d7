package com.daltavia.model.events;

/**
 * 主页面回到前台时在总线上发出
 */
public class MainResumeEvent {
}
