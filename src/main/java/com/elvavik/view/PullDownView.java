/*
 * Wraps a ListView with a refresh header row and a load-more footer row. Touches on the list go to
 * onListTouch, which follows a pull that starts at the top, shows the header while pulling, and
 * calls refresh once released past PULL_DISTANCE. Stopping the scroll near the bottom, or tapping
 * the footer, calls fetchMore. The flags mRefreshing, mFetchingMore and mHasMore keep requests
 * from overlapping, so the owner must end each one with RefreshComplete, notifyDidMore or
 * notifyDidMoreNone, and setHideFooter blocks loading more until setShowFooter.
 */
package com.elvavik.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 可下拉刷新、到底加载更多的列表: 列表顶上有一行刷新头 (第 0 行), 底下一行 "加载更多"; 在顶端下拉
 * 松手后刷新, 滑到底部 (或点 "加载更多") 时加载更多, 结果回来后由使用者通知结束
 */
public class PullDownView extends LinearLayout {

    /**
     * Both callbacks run on the UI thread, from touch, scroll or click handling.
     */
    public interface OnPullDownListener {
        void onRefresh();

        void onMore();
    }

    /**
     * Measured in pixels, as MotionEvent coordinates are, so the physical pull needed is shorter
     * on denser screens.
     */
    private static final int PULL_DISTANCE = 120;

    private final ListView mListView;
    private final TextView mHeader;
    private final TextView mFooter;
    private OnPullDownListener mListener;
    /**
     * Off until enableAutoFetchMore turns it on.
     */
    private boolean mAutoFetchMore;
    private int mFetchMoreRows;
    /**
     * True from refresh until RefreshComplete; while set, it blocks both a new pull and fetchMore.
     */
    private boolean mRefreshing;
    /**
     * True from fetchMore until notifyDidMore or notifyDidMoreNone.
     */
    private boolean mFetchingMore;
    /**
     * Starts true; only notifyDidMoreNone clears it, and notifyDidMore sets it again.
     */
    private boolean mHasMore = true;
    /**
     * Y of the ACTION_DOWN that began a pull at the top, or -1 when no pull is being followed.
     */
    private float mDownY = -1;

    public PullDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mListView = new ListView(context);
        mHeader = row(context, "下拉刷新");
        mHeader.setVisibility(GONE);
        // The header is not selectable, so item clicks never fire for it, but it takes list
        // position 0 and shifts positions in click callbacks by one.
        mListView.addHeaderView(wrap(mHeader), null, false);
        mFooter = row(context, "加载更多");
        // Tapping the footer goes through the same checks as scrolling to the bottom.
        mFooter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchMore();
            }
        });
        // The footer counts in getCount, which the bottom check below relies on.
        mListView.addFooterView(wrap(mFooter), null, false);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 只在滑动停下时看是否到了底部, 列表刷新引起的布局不会接着去加载
                if (scrollState == SCROLL_STATE_IDLE && mAutoFetchMore
                        && view.getLastVisiblePosition() >= view.getCount() - 1 - mFetchMoreRows) {
                    fetchMore();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        mListView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // onListTouch returns false, so the ListView still scrolls normally on the same
                // events.
                return onListTouch(event);
            }
        });
        addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private static TextView row(Context context, String text) {
        TextView row = new TextView(context);
        row.setGravity(Gravity.CENTER);
        row.setPadding(0, 30, 0, 30);
        row.setText(text);
        return row;
    }

    /**
     * 列表的头尾行包一层, 隐藏里面的一行时不再占位置
     */
    private static View wrap(View row) {
        LinearLayout wrapper = new LinearLayout(row.getContext());
        wrapper.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return wrapper;
    }

    private boolean onListTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A pull is followed only when the press lands while the list is at its very top;
                // otherwise -1 makes the rest of the gesture ignored.
                mDownY = atTop() ? event.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDownY >= 0 && !mRefreshing) {
                    // The distance is measured from the press: pressed at y 200 and now at 330
                    // gives 130 > 120, so the text asks the user to release.
                    boolean far = event.getY() - mDownY > PULL_DISTANCE;
                    // Dragging back above the press point hides the header again.
                    mHeader.setVisibility(event.getY() > mDownY ? VISIBLE : GONE);
                    mHeader.setText(far ? "松开刷新" : "下拉刷新");
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Skipped while a refresh is running, so pulling during a refresh does nothing.
                if (mDownY >= 0 && !mRefreshing) {
                    // ACTION_CANCEL is handled like a release, so a cancelled gesture past the
                    // distance still refreshes; a shorter pull folds the header away.
                    if (event.getY() - mDownY > PULL_DISTANCE) {
                        refresh();
                    } else {
                        mHeader.setVisibility(GONE);
                    }
                }
                // Reset on every up or cancel so the next gesture starts fresh.
                mDownY = -1;
                break;
            default:
                break;
        }
        return false;
    }

    private boolean atTop() {
        // The list is at the top when position 0 is first visible and its top edge is not scrolled
        // above the list; an empty list also counts.
        return mListView.getFirstVisiblePosition() == 0
                && (mListView.getChildCount() == 0 || mListView.getChildAt(0).getTop() >= 0);
    }

    private void refresh() {
        // Set before the listener is called, so a second refresh cannot start and fetchMore stays
        // blocked until RefreshComplete.
        mRefreshing = true;
        mHeader.setText("正在刷新...");
        mHeader.setVisibility(VISIBLE);
        if (mListener != null) {
            mListener.onRefresh();
        }
    }

    private void fetchMore() {
        // A load or refresh in progress, no more data, or a hidden footer each make this a no-op.
        if (mFetchingMore || mRefreshing || !mHasMore || mFooter.getVisibility() != VISIBLE) {
            return;
        }
        mFetchingMore = true;
        mFooter.setText("正在加载...");
        if (mListener != null) {
            mListener.onMore();
        }
    }

    public ListView getListView() {
        return mListView;
    }

    public void setOnPullDownListener(OnPullDownListener listener) {
        mListener = listener;
    }

    /**
     * 滑到离底部 rows 行以内时自动加载更多
     */
    public void enableAutoFetchMore(boolean enable, int rows) {
        mAutoFetchMore = enable;
        // rows counts back from the list's last position, footer included.
        mFetchMoreRows = rows;
    }

    /**
     * 刷新结束, 收起刷新头
     */
    public void RefreshComplete() {
        mRefreshing = false;
        // The owner must call this after onRefresh's work ends, or pulls and load-more stay
        // blocked.
        mHeader.setVisibility(GONE);
    }

    /**
     * 这一次加载更多结束, 还可以再加载
     */
    public void notifyDidMore() {
        mFetchingMore = false;
        mHasMore = true;
        mFooter.setText("加载更多");
    }

    /**
     * 没有更多数据了
     */
    public void notifyDidMoreNone() {
        mFetchingMore = false;
        mHasMore = false;
        mFooter.setText("没有更多了");
    }

    public void setShowFooter() {
        mFooter.setVisibility(VISIBLE);
    }

    public void setHideFooter() {
        mFooter.setVisibility(GONE);
    }
}
