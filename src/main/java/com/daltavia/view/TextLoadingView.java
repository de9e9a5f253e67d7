/*
 * Shows an animated loading label that cycles through four dot counts every 600 ms while the view
 * is visible. The view starts hidden. Making it visible, directly or through
 * setVisibilityWithTheme, starts a single handler loop, and any other visibility cancels it. The
 * loop also stops itself when the view is gone or its context no longer exists.
 */
package com.daltavia.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.daltavia.utils.AppUtils;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaViewTextLoadingBinding;

public class TextLoadingView extends RelativeLayout {
    /**
     * Created without a looper argument, so it binds to the constructing thread's looper, and the
     * label updates run there.
     */
    private Handler handler = new Handler();
    private DaltaviaViewTextLoadingBinding binding;

    public TextLoadingView(Context context) {
        super(context);
        init();
    }

    public TextLoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.daltavia_view_text_loading, this, true);
        setVisibility(GONE);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE){
            // Removing before posting keeps only one pending tick when VISIBLE is set repeatedly,
            // so the animation never speeds up.
            handler.removeCallbacks(loadingRunnable);
            handler.postDelayed(loadingRunnable, DELAYMILLIS);
        }else{
            handler.removeCallbacks(loadingRunnable);
        }
    }

    public void setVisibilityWithTheme() {
        binding.loadingText.setTextColor(ContextCompat.getColor(getContext(), R.color.daltavia_bg_gray_color));

        setVisibility(VISIBLE);
    }

    private final long DELAYMILLIS = 600;
    private int loadingTimes = 0;
    private Runnable loadingRunnable = new Runnable() {
        @Override
        public void run() {
            if (getVisibility() == GONE || !AppUtils.contextExist(getContext())){
                return;
            }
            // loadingTimes modulo 4 picks 0 to 3 trailing dots, padded with spaces to a constant
            // width. For example, with loadingTimes at 5 the label shows one dot. The counter is
            // never reset, so a restart resumes the cycle where it stopped.
            if (loadingTimes % 4 == 0) {
                binding.loadingText.setText("连接中   ");
            } else if (loadingTimes % 4 == 1) {
                binding.loadingText.setText("连接中.  ");
            } else if (loadingTimes % 4 == 2) {
                binding.loadingText.setText("连接中.. ");
            } else if (loadingTimes % 4 == 3) {
                binding.loadingText.setText("连接中...");
            }
            loadingTimes ++;

            // Reposting itself keeps the loop going until setVisibility cancels it or the guard
            // above returns.
            handler.postDelayed(this, DELAYMILLIS);
        }
    };
}
