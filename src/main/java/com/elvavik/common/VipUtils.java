package com.elvavik.common;

import android.content.Context;

public class VipUtils {
    public static void showUploadAvatarDialog(Context context) {
    }
}
