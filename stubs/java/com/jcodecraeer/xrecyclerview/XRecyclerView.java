// Stand-in for XRecyclerView (com.jcodecraeer.xrecyclerview, not served here): the RecyclerView
// stand-in with pull-to-refresh and load-more. A drag down asks for a refresh; the stand-in does
// not scroll, so its last item is always in sight and a drag up asks for more. Each asks once
// until refreshComplete / loadMoreComplete.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Refresh and load-more are chosen only when the finger lifts, by drag distance against the touch
 * slop; the library's XRecyclerView instead loads more when scrolling reaches its last items.
 */
public class XRecyclerView extends RecyclerView {
    private final ArrowRefreshHeader refreshHeader = new ArrowRefreshHeader();
    private LoadingListener loadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;

    public XRecyclerView(Context context) {
        super(context);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public ArrowRefreshHeader getDefaultRefreshHeaderView() {
        return refreshHeader;
    }

    /**
     * Ignored in this stub; the library applies the style to the refresh header's progress
     * indicator.
     */
    public void setRefreshProgressStyle(int style) {
    }

    public void refreshComplete() {
        refreshing = false;
    }

    public void loadMoreComplete() {
        loadingMore = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(event.getY() - downY) > slop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && loadingListener != null && !refreshing && !loadingMore) {
            float dy = event.getY() - downY;
            if (dy > slop() && pullRefreshEnabled) {
                refreshing = true;
                loadingListener.onRefresh();
            } else if (dy < -slop() && loadingMoreEnabled) {
                loadingMore = true;
                loadingListener.onLoadMore();
            }
        }
        return true;
    }

    private int slop() {
        return ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }
}
