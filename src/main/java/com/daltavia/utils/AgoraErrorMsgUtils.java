/*
 * Maps an Agora engine error code to a Chinese message for the user. Codes without a case fall to
 * default and give null, so callers must check for null before showing anything.
 */
package com.daltavia.utils;

/**
 * 声网错误码对应的提示, 不需要提示的错误为 null
 */
public class AgoraErrorMsgUtils {
    public static String getErrorMsg(int err) {
        switch (err) {
            case 2:
                return "参数错误";
            case 7:
                return "视频引擎未初始化";
            case 101:
                return "声网 App ID 无效";
            case 102:
                return "频道名无效";
            case 109:
            // Both token codes share one message, which asks the user to re-enter the room.
            case 110:
                return "直播凭证无效，请重新进入房间";
            case 1001:
                return "加载媒体引擎失败";
            case 1002:
                return "启动通话失败";
            case 1005:
            case 1008:
            case 1009:
            case 1010:
            case 1011:
            case 1012:
                return "音频设备异常，请检查麦克风权限";
            default:
                return null;
        }
    }
}
