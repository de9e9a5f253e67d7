/*
 * Binds a small view that has a text and a gift image. The constructor casts slots 1 and 2 from
 * mapBindings into the two fields, marks the binding dirty and requests a rebind. The rebind only
 * clears the flags, and the text and image content is set from outside.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import me.daltavia.R;

/**
 * Binding for daltavia_view_laughter: a small round button on the room, with a word or a gift icon.
 */
public class DaltaviaViewLaughterBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final android.widget.TextView text;
    public final android.widget.ImageView imageGift;
    private long mDirtyFlags = -1;

    static {
        // The id R.id.text goes to slot 1 and image_gift to slot 2; the root is in slot 0, so the
        // array size is 3.
        sViewsWithIds.put(R.id.text, 1);
        sViewsWithIds.put(R.id.image_gift, 2);
    }

    public DaltaviaViewLaughterBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 3, null, sViewsWithIds);
        this.text = (android.widget.TextView) bindings[1];
        this.imageGift = (android.widget.ImageView) bindings[2];
        // Clears the root's tag before setRootTag attaches this binding to the root.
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

    /**
     * Clearing the flags is all that is done here, because no values are bound to the two views.
     */
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
