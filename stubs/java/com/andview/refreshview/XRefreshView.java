// Stand-in for XRefreshView (com.andview.refreshview, not served here): a box around a list with
// pull-to-refresh and load-more. A drag down asks for a refresh; the list stand-in inside does not
// scroll, so its end is always in sight and a drag up asks for more. Each asks once until
// stopRefresh / stopLoadMore.
package com.andview.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class XRefreshView extends FrameLayout {
    private XRefreshViewListener listener;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        this.listener = listener;
    }

    public void stopRefresh() {
        refreshing = false;
    }

    public void stopLoadMore() {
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
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && listener != null && !refreshing && !loadingMore) {
            float dy = event.getY() - downY;
            if (dy > slop() && pullRefreshEnable) {
                refreshing = true;
                listener.onRefresh(true);
            } else if (dy < -slop() && pullLoadEnable) {
                loadingMore = true;
                listener.onLoadMore(false);
            }
        }
        return true;
    }

    private int slop() {
        return ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public interface XRefreshViewListener {
        void onRefresh();

        void onRefresh(boolean isPullDown);

        void onLoadMore(boolean isSilence);

        void onRelease(float direction);

        void onHeaderMove(double headerMovePercent, int offsetY);
    }
}
