// Stand-in for the support library's GridLayoutManager (android.support.v7.widget, not served here):
// the RecyclerView stand-in puts spanCount items side by side in each row.
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        this.spanCount = spanCount;
    }
}
