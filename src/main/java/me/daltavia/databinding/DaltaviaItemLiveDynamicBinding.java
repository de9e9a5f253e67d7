/*
 * Attaches a binding to a layout whose root has no mapped child views, so nothing is exposed as a
 * field. The constructor clears the root's marker, attaches itself, and starts a rebind that only
 * clears the flag.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Binding for daltavia_item_live_dynamic: the room's public screen of messages; no view with an id.
 */
public class DaltaviaItemLiveDynamicBinding extends ViewDataBinding {
    /**
     * Starts at -1 with every bit set, then invalidateAll in the constructor narrows it to 1.
     */
    private long mDirtyFlags = -1;

    public DaltaviaItemLiveDynamicBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // No mapBindings call is made, because there are no ids to look up.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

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

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
