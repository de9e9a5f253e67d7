/*
 * Wraps the moment feed's view tree and exposes the refresh container, its list, and the loading
 * view. The constructor maps these into slots 1 to 3 over the root in slot 0, then invalidateAll
 * requests a rebind. The rebind only resets the pending flag, because the layout holds no
 * expressions.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.andview.refreshview.XRefreshView;
import com.daltavia.view.Loading;

import me.daltavia.R;

/**
 * Binding for the moment feed: the list inside its pull-to-refresh box, and the loading circle.
 */
public class DaltaviaFragmentsMomentBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final XRefreshView xrefreshView;
    public final RecyclerView recyclerView;
    public final Loading loading;
    private long mDirtyFlags;
    private final FrameLayout rootLayout;

    static {
        // Here the refresh view's id is xrefreshView, not xrefresh_view. The slot numbers must
        // match the casts in the constructor.
        sViewsWithIds.put(R.id.xrefreshView, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
        sViewsWithIds.put(R.id.loading, 3);
    }

    public DaltaviaFragmentsMomentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Four slots are allocated: the root in slot 0 and the three mapped views after it.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.xrefreshView = (XRefreshView) bindings[1];
        this.recyclerView = (RecyclerView) bindings[2];
        this.loading = (Loading) bindings[3];
        this.rootLayout = (FrameLayout) bindings[0];
        // Removes the layout marker from the root, which is then given this binding through
        // setRootTag.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // requestRebind schedules executePendingBindings, which leads to executeBindings below.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable fields, so this never reports a change.
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
