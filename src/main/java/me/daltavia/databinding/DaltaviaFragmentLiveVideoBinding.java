/*
 * Wraps the video-room lobby's view tree and exposes the refresh view, the list inside it, and the
 * progress view. The constructor maps these into a four-slot array, clears the root's marker,
 * attaches the binding, and requests a rebind. The rebind has nothing to set beyond clearing the
 * dirty flag.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.andview.refreshview.XRefreshView;
import com.daltavia.view.Loading;

import me.daltavia.R;

/**
 * Binding for the video-room lobby: the list of room sections inside its refresh view, and the
 * progress circle.
 */
public class DaltaviaFragmentLiveVideoBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final XRefreshView xrefreshView;
    public final RecyclerView recyclerView;
    public final Loading progressBar;
    private long mDirtyFlags;
    private final RelativeLayout rootLayout;

    static {
        // xrefresh_view goes to slot 1, recyclerView to slot 2 and progressBar to slot 3. Slot 0
        // is kept for the root RelativeLayout.
        sViewsWithIds.put(R.id.xrefresh_view, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
        sViewsWithIds.put(R.id.progressBar, 3);
    }

    public DaltaviaFragmentLiveVideoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // The casts to XRefreshView and Loading succeed only if the views inflated under those ids
        // are of those types.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.xrefreshView = (XRefreshView) bindings[1];
        this.recyclerView = (RecyclerView) bindings[2];
        this.progressBar = (Loading) bindings[3];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // The lock pairs with the writes in invalidateAll and executeBindings, so readers on
            // other threads see the latest value.
            return this.mDirtyFlags != 0;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observables bound, this always returns false and no rebind follows.
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            // Clearing to 0 marks the binding as up to date.
            this.mDirtyFlags = 0;
        }
    }
}
