/*
 * Wraps a single picture cell, exposing its ImageView and keeping its root FrameLayout. The
 * constructor maps the image into slot 1, clears the root's marker, attaches itself and requests a
 * rebind. The rebind only resets the flag.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import me.daltavia.R;

/**
 * Binding for one picture cell of a moment's grid.
 */
public class DaltaviaItemMomentBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Holds a single entry, img_content in slot 1, so the mapped array needs only 2 slots.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView imgContent;
    private long mDirtyFlags;
    private final FrameLayout rootLayout;

    static {
        sViewsWithIds.put(R.id.img_content, 1);
    }

    public DaltaviaItemMomentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Slot 0 receives the root FrameLayout, and slot 1 receives the picture.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.imgContent = (ImageView) bindings[1];
        this.rootLayout = (FrameLayout) bindings[0];
        // Removes the layout marker from the root, and setRootTag then attaches this binding.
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
            return this.mDirtyFlags != 0;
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
            // No image is set here; resetting the flag is the whole rebind.
            this.mDirtyFlags = 0;
        }
    }
}
