/*
 * Wraps a single avatar ImageView for one active member item. The constructor maps the view tree,
 * keeps only the image, marks the binding dirty and requests a rebind. That rebind clears the
 * flags and does nothing else.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import me.daltavia.R;

/**
 * Binding for daltavia_item_team_active_member: one avatar of the team's active members on the presenter seat.
 */
public class DaltaviaItemTeamActiveMemberBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final android.widget.ImageView imageAvatar;
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.image_avatar, 1);
    }

    public DaltaviaItemTeamActiveMemberBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 2 covers the root in slot 0 and the avatar in slot 1. Slot 0 is not stored, because
        // root already refers to that view.
        Object[] bindings = mapBindings(bindingComponent, root, 2, null, sViewsWithIds);
        this.imageAvatar = (android.widget.ImageView) bindings[1];
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the single dirty bit under the lock, then calls requestRebind outside it. The pass it
     * schedules ends in executeBindings.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Stays true from construction until the first executeBindings runs.
     */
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
