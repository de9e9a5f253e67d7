/*
 * Wraps the room's bottom bar and exposes its three TextView buttons as fields. The constructor
 * maps them into slots 1 to 3 over an unused slot 0, clears the root's marker, and requests a
 * rebind. The rebind only resets the dirty flag.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import me.daltavia.R;

/**
 * Binding for daltavia_item_live_input_layout: the room's bottom bar with the gift, single-rose and
 * send buttons.
 */
public class DaltaviaItemLiveInputLayoutBinding extends ViewDataBinding {
    /**
     * btnGift, btnSingleRose and btnSend go to slots 1, 2 and 3 in that order.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final android.widget.TextView btnGift;
    public final android.widget.TextView btnSingleRose;
    public final android.widget.TextView btnSend;
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.btnGift, 1);
        sViewsWithIds.put(R.id.btnSingleRose, 2);
        sViewsWithIds.put(R.id.btnSend, 3);
    }

    public DaltaviaItemLiveInputLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots are allocated, and null means there are no included layouts.
        Object[] bindings = mapBindings(bindingComponent, root, 4, null, sViewsWithIds);
        this.btnGift = (android.widget.TextView) bindings[1];
        this.btnSingleRose = (android.widget.TextView) bindings[2];
        this.btnSend = (android.widget.TextView) bindings[3];
        // The root is not kept as a field, so its marker is cleared on the parameter itself.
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
        // No variables are declared, so false is returned for every id.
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
