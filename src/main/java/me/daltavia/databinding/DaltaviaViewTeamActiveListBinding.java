/*
 * Binds a list view made of a close image, an XRefreshView and a RecyclerView inside it. The
 * constructor casts each mapped slot to its library or framework type and marks the binding dirty.
 * This class sets no adapter and no listeners, so callers wire the list and the refresh behaviour
 * through the public fields.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import me.daltavia.R;

/**
 * Binding for daltavia_view_team_active_list: the dialog listing a team's active members.
 */
public class DaltaviaViewTeamActiveListBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final android.widget.ImageView imageClose;
    public final com.andview.refreshview.XRefreshView xrefreshView;
    public final android.support.v7.widget.RecyclerView recyclerView;
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.image_close, 1);
        // The refresh view must be com.andview.refreshview.XRefreshView, and the list must be the
        // support library RecyclerView, for the casts below to succeed.
        sViewsWithIds.put(R.id.xrefresh_view, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
    }

    public DaltaviaViewTeamActiveListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three ids plus the root give the array size of 4.
        Object[] bindings = mapBindings(bindingComponent, root, 4, null, sViewsWithIds);
        this.imageClose = (android.widget.ImageView) bindings[1];
        this.xrefreshView = (com.andview.refreshview.XRefreshView) bindings[2];
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[3];
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Marks all bindings stale and schedules a pass that ends in executeBindings.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * No observable field is registered, so this returns false for any change and never triggers a
     * rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
