// Stand-in for the support library's RecyclerView (android.support.v7.widget, not served here): a
// LinearLayout that creates and binds one view per item of its adapter, again on every change
// (with a GridLayoutManager, spanCount items to a row).
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class RecyclerView extends LinearLayout {
    private Adapter adapter;
    private int spanCount = 1;

    public RecyclerView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        setOrientation(layoutManager.orientation);
        spanCount = layoutManager.spanCount;
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        // A null adapter throws here. The library accepts null and clears the list.
        adapter.recyclerView = this;
        populate();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    /** Every item is laid out at once and nothing scrolls, so each position is already in sight. */
    public void scrollToPosition(int position) {
    }

    @SuppressWarnings("unchecked")
    void populate() {
        // Every change recreates a holder and view for every item. The library reuses holders and
        // lays out only the items in sight.
        removeAllViews();
        LinearLayout row = null;
        for (int position = 0; position < adapter.getItemCount(); position++) {
            ViewHolder holder = adapter.onCreateViewHolder(this, adapter.getItemViewType(position));
            adapter.onBindViewHolder(holder, position);
            if (spanCount < 2) {
                addView(holder.itemView);
                continue;
            }
            if (position % spanCount == 0) {
                row = new LinearLayout(getContext());
                row.setWeightSum(spanCount);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            row.addView(holder.itemView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public static class LayoutManager {
        int orientation = VERTICAL;
        int spanCount = 1;
        private boolean autoMeasure;

        /**
         * This stub's LinearLayoutManager keeps false. The library's LinearLayoutManager answers
         * true along its orientation.
         */
        public boolean canScrollHorizontally() {
            return false;
        }

        public boolean canScrollVertically() {
            return false;
        }

        public void setAutoMeasureEnabled(boolean enabled) {
            // The stored flag is never read, so it has no effect here.
            autoMeasure = enabled;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        /** As the library: an adapter without stable ids answers NO_ID (-1). */
        public long getItemId(int position) {
            return -1;
        }

        public final void notifyDataSetChanged() {
            if (recyclerView != null) {
                recyclerView.populate();
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
