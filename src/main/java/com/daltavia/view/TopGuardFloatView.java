/*
 * Shows a top banner for a guardian message that slides in, stays five seconds, then slides out
 * and hides itself. showMsg reads the avatar and two nicknames from a CustomMsg, shortens each
 * nickname, fills a formatted HTML string and calls show. show cancels any pending hide, resets
 * both animations, starts the slide-in and posts hideViewRunnable. That runnable starts the
 * slide-out, whose listener sets the view GONE when it ends. The view starts GONE, so it is
 * visible only from a show until the exit animation finishes.
 */
package com.daltavia.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.elvavik.common.CommonUtils;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.Logger;
import com.daltavia.model.live.custom.CustomMsg;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaItemTopGuardFloatBinding;

public class TopGuardFloatView extends RelativeLayout {
    private final String TAG = TopGuardFloatView.class.getSimpleName();
    private DaltaviaItemTopGuardFloatBinding binding;

    private Animation slideInAnim;
    private Animation slideOutAnim;

    /**
     * Created without a Looper, so it posts to the Looper of the thread that constructs the view,
     * and the hide runnable runs on that thread.
     */
    private Handler handler = new Handler();
    /**
     * One shared instance, so removeCallbacks in show can cancel a hide that an earlier message
     * scheduled.
     */
    private Runnable hideViewRunnable;

    public TopGuardFloatView(Context context) {
        super(context);
        init();
    }

    public TopGuardFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Called by both constructors; inflates the layout into this view and loads both animations,
     * which showMsg and show rely on being non-null.
     */
    public void init() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.daltavia_item_top_guard_float, this, true);
        slideInAnim = AnimationUtils.loadAnimation(getContext(), R.anim.daltavia_slide_in_top);
        slideOutAnim = AnimationUtils.loadAnimation(getContext(), R.anim.daltavia_slide_out_top);
        setVisibility(GONE);

        // The runnable and both animation listeners are created only on the first call.
        if (hideViewRunnable == null) {
            hideViewRunnable = new Runnable() {
                @Override
                public void run() {
                    // Starts the exit only; the view stays VISIBLE until the slide-out listener
                    // sees the animation end.
                    startAnimation(slideOutAnim);
                }
            };
            // 退出动画完成
            slideOutAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            // 进入动画开始
            slideInAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // Makes the view visible as soon as the entry animation begins, since it may
                    // still be GONE from an earlier exit.
                    setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

        }
    }


    /**
     * Does nothing when customMsg or its guardian is null. The avatar is set before the nickname
     * check, so it changes even when the banner is not shown.
     */
    public void showMsg(CustomMsg customMsg) {
        Logger.i(TAG, "showMsg :: customMsg = " + customMsg);
        if (customMsg != null && customMsg.guardian != null) {
            Logger.i(TAG, "showMsg :: customMsg = " + customMsg.toJson(false));
            // 头像
            String avatar = CommonUtils.resizeUrl(customMsg.guardian.guardian == null ? "" : customMsg.guardian.guardian.avatar_url, binding.customAvatarWithRole.binding.imgAvatar.getLayoutParams().width, binding.customAvatarWithRole.binding.imgAvatar.getLayoutParams().height);
            Logger.i(TAG, "showMsg :: avatar = " + avatar);
            binding.customAvatarWithRole.setAvatarBackground(R.drawable.daltavia_shape_yellow_ring).setAvatar(avatar).setGuardIcon(VISIBLE);
            String guardNickname = customMsg.guardian.guardian == null ? null : customMsg.guardian.guardian.nickname;
            String toNickname = customMsg.guardian.member == null ? null : customMsg.guardian.member.nickname;
            Logger.i(TAG, "showMsg :: guardNickname = " + guardNickname + ", toNickname = " + toNickname);
            // Both nicknames must be non-empty; otherwise the text keeps its old value and show is
            // not called.
            if (!TextUtils.isEmpty(guardNickname) && !TextUtils.isEmpty(toNickname)) {

                // Names over four characters keep the first four plus "...": "Sunflower" becomes
                // "Sunf...", while "Anna" stays as it is.
                guardNickname = guardNickname.length() > 4 ? guardNickname.substring(0, 4).concat("...") : guardNickname;
                toNickname = toNickname.length() > 4 ? toNickname.substring(0, 4).concat("...") : toNickname;

                // The guardian nickname is the first format argument and the member nickname the
                // second; the resulting text is parsed as HTML below.
                String content = getContext().getString(R.string.top_guard_float_text, guardNickname, toNickname);
                Logger.i(TAG, "showMsg :: content = " + content);
                // 文本
                binding.guardFloatText.setText(fromHtml(content));

                show();
            }
        }
    }

    /**
     * From API 24 the flagged overload is used, and since FROM_HTML_MODE_LEGACY is 0 the OR leaves
     * just FROM_HTML_MODE_COMPACT. Older versions fall back to the single-argument form.
     */
    @SuppressWarnings("deprecation")
    private CharSequence fromHtml(String content) {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) ?
                Html.fromHtml(content, Html.FROM_HTML_MODE_COMPACT | Html.FROM_HTML_MODE_LEGACY)
                : Html.fromHtml(content);
    }

    /**
     * Calling it again within five seconds restarts the entry animation and the countdown, so the
     * banner stays up five seconds after the latest message.
     */
    private void show() {
        // 先将原来的动画移除
        handler.removeCallbacks(hideViewRunnable);
        // Both animations are rewound to their start before the entry animation replaces whatever
        // animation the view is running.
        slideOutAnim.reset();
        slideInAnim.reset();

        startAnimation(slideInAnim);
        // Made visible right away as well, not only when the entry listener fires.
        setVisibility(View.VISIBLE);

        handler.removeCallbacks(hideViewRunnable);
        // Hides after 5000 ms by running the slide-out.
        handler.postDelayed(hideViewRunnable, 5000);
    }
}
