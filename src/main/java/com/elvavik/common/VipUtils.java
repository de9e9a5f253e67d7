/*
 * Keeps the user's avatar approval status and per-action counters in preferences and uses them to
 * decide when to prompt for an avatar upload. showDialogForAction counts an action first and
 * prompts once the count passes the limit. The prompt appears only while the saved status is not
 * 0.
 */
package com.elvavik.common;

import android.content.Context;
import android.content.Intent;

import com.elvavik.R;
import com.elvavik.UploadAvatarActivity;
import com.elvavik.utils.PrefUtils;
import com.elvavik.view.CustomDialog;

/**
 * 会员头像与各个动作的提示: 存下自己头像的审核状态 (0 为已通过), 头像未通过时提示去上传;
 * 动作次数按名字记在偏好 action_count_<动作> 里
 */
public class VipUtils {

    /**
     * 一个动作做过这么多次以后, 头像未通过的会员会被提示上传头像
     */
    private static final int ACTION_COUNT_FOR_UPLOAD = 5;

    public static void saveAvatarStatus(Context context, int status) {
        PrefUtils.putInt(context, CommonDefine.PREF_KEY_MYSELF_AVATAR_STATUS, status);
    }

    /**
     * 自己的头像还没通过审核 (或还不知道时) 为 true, 该提示上传头像
     */
    public static boolean showUploadDialog(Context context) {
        // -1 is the default when no status has been saved, so an unknown status also prompts.
        return PrefUtils.getInt(context, CommonDefine.PREF_KEY_MYSELF_AVATAR_STATUS, -1) != 0;
    }

    /**
     * 头像未通过时弹出上传头像的提示, 确定去上传
     */
    public static void showUploadAvatarDialog(Context context) {
        if (showUploadDialog(context)) {
            new CustomDialog(context, null, CustomDialog.DialogType.CONFIRM_NO_TITLE, null)
                    .uploadPicAuthDialog(context.getString(R.string.mi_upload_avatar_hint));
        }
    }

    /**
     * 记下这个动作, 做过足够多次后提示上传头像
     */
    public static void showDialogForAction(Context context, String action) {
        countAction(context, action);
        // The count rises before the check, so with a limit of 5 the sixth call is the first to
        // prompt, and every later call prompts again.
        if (actionCount(context, action) > ACTION_COUNT_FOR_UPLOAD) {
            showUploadAvatarDialog(context);
        }
    }

    /**
     * 去上传头像, 传完回到原来的页面
     */
    public static void doUploadAvatar(Context context) {
        Intent intent = new Intent(context, UploadAvatarActivity.class);
        // Passing a type makes UploadAvatarActivity hand the url back and finish instead of
        // opening the tags page.
        intent.putExtra(CommonDefine.UPLOAD_IMG_TYPE, "avatar");
        context.startActivity(intent);
    }

    public static void countAction(Context context, String action) {
        // Reads the stored count and writes it back plus one; for example, the prefix + "hello"
        // key goes from 2 to 3.
        PrefUtils.putInt(context, CommonDefine.PREF_KEY_ACTION_COUNT_PREFIX + action, actionCount(context, action) + 1);
    }

    public static int actionCount(Context context, String action) {
        return PrefUtils.getInt(context, CommonDefine.PREF_KEY_ACTION_COUNT_PREFIX + action, 0);
    }
}
