/*
 * Wraps one card deck's view tree so callers reach the deck frame and the empty-state text as
 * fields. The constructor maps the tagged views into slots, and invalidateAll requests the first
 * rebind. That rebind only clears the dirty flag, because the layout has no expressions.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import me.daltavia.R;

/**
 * Binding for one card deck of the female home: the stacked member cards and the text shown when
 * the deck is empty.
 */
public class DaltaviaFragmentFemaleHomeCardBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final FrameLayout cardDeck;
    public final TextView cardEmpty;
    private long mDirtyFlags;
    private final FrameLayout rootLayout;

    static {
        // card_deck goes to slot 1 and card_empty to slot 2. The array that mapBindings returns
        // has 3 slots, so any new id needs a higher slot and a larger count.
        sViewsWithIds.put(R.id.card_deck, 1);
        sViewsWithIds.put(R.id.card_empty, 2);
    }

    public DaltaviaFragmentFemaleHomeCardBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Slot 0 holds the root, which is cast to FrameLayout below.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.cardDeck = (FrameLayout) bindings[1];
        this.cardEmpty = (TextView) bindings[2];
        this.rootLayout = (FrameLayout) bindings[0];
        // Removes the layout marker from the root before setRootTag attaches this binding to it.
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
            // Every access to the flag is made under this object's lock, so a value set by
            // invalidateAll on one thread is seen here on another.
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
        // Resets the flag, so hasPendingBindings reports false until the next invalidateAll.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
