package com.daltavia.preprocessing;

/**
 * 视频前处理 (美颜) 的开关: 开着时摄像头画面先交给美颜再发给声网.
 * 原生前处理库不在本仓库, 这里只记开关状态.
 */
public class VideoPreProcessing {
    /**
     * The field is static, so every instance shares one switch.
     */
    private static boolean enabled;

    public void enablePreProcessing(boolean enable) {
        enabled = enable;
    }
}
