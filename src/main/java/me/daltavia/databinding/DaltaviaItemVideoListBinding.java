/*
 * Combines a root layout with two child bindings, both for the included daltavia_item_live_video
 * layout, and keeps their refresh in step with its own. The constructor maps three slots, clears
 * the root's tag, attaches itself and calls invalidateAll, which marks this binding and both
 * children dirty. Dirty bits are 0x1 for a change in the left child, 0x2 for the right and 0x4 for
 * a full invalidate. hasPendingBindings reports any set bit or any pending child. executeBindings
 * clears the bits and then runs both children's pending passes.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Binding for daltavia_item_video_list, a root holding two included daltavia_item_live_video layouts,
 * left and right.
 */
public class DaltaviaItemVideoListBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Three slots; the include table is attached to slot 0, the root, and says that slots 1
        // and 2 hold the bindings made for the two includes, not their views.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0,
            new String[] {"daltavia_item_live_video", "daltavia_item_live_video"},
            new int[] {1, 2},
            new int[] { me.daltavia.R.layout.daltavia_item_live_video,
            me.daltavia.R.layout.daltavia_item_live_video});
        // There are no views reached by id alone, so no id table is needed.
        sViewsWithIds = null;
    }
    // views
    public final me.daltavia.databinding.DaltaviaItemLiveVideoBinding layoutVideoLeft;
    public final me.daltavia.databinding.DaltaviaItemLiveVideoBinding layoutVideoRight;
    /**
     * Private, so outside code reaches the content only through the two child bindings.
     */
    private final android.widget.LinearLayout rootLayout;

    public DaltaviaItemVideoListBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 2 is the number of fields this binding can observe, matching localFieldId 0 and 1 in
        // onFieldChange.
        super(bindingComponent, root, 2);
        // Slots 1 and 2 come back as the child binding objects built for each include, which is
        // why they cast to DaltaviaItemLiveVideoBinding.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.layoutVideoLeft = (me.daltavia.databinding.DaltaviaItemLiveVideoBinding) bindings[1];
        this.layoutVideoRight = (me.daltavia.databinding.DaltaviaItemLiveVideoBinding) bindings[2];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Set rather than ORed, so any earlier 0x1 or 0x2 bit is dropped; 0x4 already
                // stands for everything.
                mDirtyFlags = 0x4L;
        }
        // The children are invalidated before requestRebind so that the coming pass finds them
        // pending too.
        layoutVideoLeft.invalidateAll();
        layoutVideoRight.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // This binding's own flags are checked first; a pending child still counts when those
        // flags are 0.
        if (layoutVideoLeft.hasPendingBindings()) {
            return true;
        }
        if (layoutVideoRight.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
            // No variables are declared, so every id is refused.
            return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the left child and 1 the right; any other id is ignored and returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutVideoL((me.daltavia.databinding.DaltaviaItemLiveVideoBinding) object, fieldId);
            case 1 :
                return onChangeLayoutVideoR((me.daltavia.databinding.DaltaviaItemLiveVideoBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutVideoL(me.daltavia.databinding.DaltaviaItemLiveVideoBinding LayoutVideoL, int fieldId) {
        switch (fieldId) {
            // fieldId 0 stands for the whole child changing; flags 0x0 become 0x1, and returning
            // true asks the base class for a rebind.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeLayoutVideoR(me.daltavia.databinding.DaltaviaItemLiveVideoBinding LayoutVideoR, int fieldId) {
        switch (fieldId) {
            // Like the left case but sets 0x2, so flags already at 0x1 become 0x3 when both
            // children changed.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs each child's pending pass here, left before right, so the included views update in
        // the same pass as this binding.
        layoutVideoLeft.executePendingBindings();
        layoutVideoRight.executePendingBindings();
    }
    /**
     * All bits set until the constructor's invalidateAll replaces them with 0x4.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public static DaltaviaItemVideoListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaItemVideoListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return DataBindingUtil.<DaltaviaItemVideoListBinding>inflate(inflater, me.daltavia.R.layout.daltavia_item_video_list, root, attachToRoot, bindingComponent);
    }
    public static DaltaviaItemVideoListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaItemVideoListBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, then bind checks the root tag before the slots are cast.
        return bind(inflater.inflate(me.daltavia.R.layout.daltavia_item_video_list, null, false), bindingComponent);
    }
    public static DaltaviaItemVideoListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaItemVideoListBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects views not inflated from daltavia_item_video_list before the include slots are cast
        // to child bindings.
        if (!"layout/daltavia_item_video_list_0".equals(view.getTag())) {
            // The exception message shows the tag actually found, which is "null" when the view
            // has none.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DaltaviaItemVideoListBinding(bindingComponent, view);
    }
}
