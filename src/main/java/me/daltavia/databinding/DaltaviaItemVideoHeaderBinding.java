/*
 * Gives typed access to the root and the seven views with ids of an inflated
 * daltavia_item_video_header. Every factory leads to the constructor. The constructor maps the
 * tree into an eight-slot array, with the root at 0 and the ids at 1 to 7. It then casts each slot
 * to its field, attaches this binding to the root and queues a first pass. Dirty state is one bit:
 * invalidateAll sets it, hasPendingBindings tests it and executeBindings clears it without
 * touching any view.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.daltavia.R;

/**
 * View binding for the daltavia_item_video_header layout; it has no variables, only view references.
 */
public class DaltaviaItemVideoHeaderBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * One slot per id; topDivide at 2 is cast to a plain View while bottomDivide at 7 is cast to
     * TextView, so the layout's view types at those ids must match these casts.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.text_divider, 1);
        sViewsWithIds.put(R.id.topDivide, 2);
        sViewsWithIds.put(R.id.layout_title, 3);
        sViewsWithIds.put(R.id.txt_title, 4);
        sViewsWithIds.put(R.id.layout_more, 5);
        sViewsWithIds.put(R.id.img_more, 6);
        sViewsWithIds.put(R.id.bottomDivide, 7);
    }
    // views
    public final android.widget.TextView bottomDivide;
    public final android.widget.ImageView imgMore;
    public final android.widget.LinearLayout layoutHeader;
    public final android.widget.LinearLayout layoutMore;
    public final android.widget.RelativeLayout layoutTitle;
    public final android.widget.TextView textDivider;
    public final android.view.View topDivide;
    public final android.widget.TextView txtTitle;

    public DaltaviaItemVideoHeaderBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 8 is the root slot plus the 7 ids; an id that is not found in the inflated tree leaves
        // its slot null, and that field is then null.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.bottomDivide = (android.widget.TextView) bindings[7];
        this.imgMore = (android.widget.ImageView) bindings[6];
        this.layoutHeader = (android.widget.LinearLayout) bindings[0];
        // Removes the layout tag now that mapping is done; the root keeps a link to this binding
        // through setRootTag below.
        this.layoutHeader.setTag(null);
        this.layoutMore = (android.widget.LinearLayout) bindings[5];
        this.layoutTitle = (android.widget.RelativeLayout) bindings[3];
        this.textDivider = (android.widget.TextView) bindings[1];
        this.topDivide = (android.view.View) bindings[2];
        this.txtTitle = (android.widget.TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because there are no variables to track separately.
                mDirtyFlags = 0x1L;
        }
        // Deferred: the pass runs later, not inside this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
            // No variables exist, so any id is refused.
            return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero observed fields were passed to super, so there is no change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Swap and clear under the lock; after this, hasPendingBindings returns false until
            // the next invalidateAll.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * All bits set at first, so the binding counts as pending until the constructor's
     * invalidateAll resets it to 1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public static DaltaviaItemVideoHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaItemVideoHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // With attachToRoot false, root only supplies LayoutParams and the caller adds the view
        // later.
        return DataBindingUtil.<DaltaviaItemVideoHeaderBinding>inflate(inflater, R.layout.daltavia_item_video_header, root, attachToRoot, bindingComponent);
    }
    public static DaltaviaItemVideoHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaItemVideoHeaderBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // A null parent means the root's layout_* attributes produce no LayoutParams before the
        // tag check in bind.
        return bind(inflater.inflate(R.layout.daltavia_item_video_header, null, false), bindingComponent);
    }
    public static DaltaviaItemVideoHeaderBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaItemVideoHeaderBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The tag check makes sure the view came from daltavia_item_video_header before its children
        // are mapped.
        if (!"layout/daltavia_item_video_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DaltaviaItemVideoHeaderBinding(bindingComponent, view);
    }
}
