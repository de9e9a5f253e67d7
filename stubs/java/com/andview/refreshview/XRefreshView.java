// Stand-in for XRefreshView (com.andview.refreshview, not served here): a container around one
// content view with pull-to-refresh and load-more. It draws no header or footer; the content does
// not scroll, so its end is always in sight. A drag down asks for a refresh when pull refresh is
// on, a drag up asks for more when pull load is on; each asks once until stopRefresh /
// stopLoadMore.
package com.andview.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public class XRefreshView extends LinearLayout {
    private XRefreshViewListener listener;
    private boolean pullRefreshEnabled = true;
    private boolean pullLoadEnabled;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnabled = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnabled = enable;
    }

    /** Only how the (undrawn) header moves while pull refresh is off. */
    public void setMoveHeadWhenDisablePullRefresh(boolean move) {
    }

    /** Only how the (undrawn) footer moves while pull load is off. */
    public void setMoveFootWhenDisablePullLoadMore(boolean move) {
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
            // onRelease and onHeaderMove are never called here, while the library calls them as
            // the header is dragged and let go.
            float dy = event.getY() - downY;
            if (dy > slop() && pullRefreshEnabled) {
                refreshing = true;
                listener.onRefresh();
                listener.onRefresh(true);
            } else if (dy < -slop() && pullLoadEnabled) {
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
