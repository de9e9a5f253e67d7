/*
 * Binds a countdown view: a timer text and a use roses text. The constructor casts slots 1 and 2
 * of the mapBindings array, marks the binding dirty and requests a rebind. The rebind only clears
 * the flags, so the ticking of the timer and any click handling happen elsewhere through the
 * public fields.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import me.daltavia.R;

/**
 * Binding for daltavia_view_video_live_count_down: the on-stage countdown: seconds left and the use-roses button.
 */
public class DaltaviaViewVideoLiveCountDownBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final android.widget.TextView timerText;
    public final android.widget.TextView useRoses;
    private long mDirtyFlags = -1;

    static {
        // timer_text goes to slot 1 and use_roses to slot 2; the root is in slot 0, so the array
        // size is 3.
        sViewsWithIds.put(R.id.timer_text, 1);
        sViewsWithIds.put(R.id.use_roses, 2);
    }

    public DaltaviaViewVideoLiveCountDownBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 3, null, sViewsWithIds);
        this.timerText = (android.widget.TextView) bindings[1];
        this.useRoses = (android.widget.TextView) bindings[2];
        // Removes any tag on the root before the binding stores itself on it.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the flags to 1 even if they were already nonzero, then asks for a rebind.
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

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * With no bound expressions, this pass only resets the flags, so hasPendingBindings turns
     * false.
     */
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
