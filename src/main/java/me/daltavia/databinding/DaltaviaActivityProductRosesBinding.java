/*
 * Wraps an inflated daltavia_activity_product_roses view tree so its views can be reached as
 * fields. The constructor has mapBindings fill a ten-slot array with the root, the included
 * navibar binding and eight id-mapped views, casts each slot into a field, then marks everything
 * dirty. Dirty bits live in mDirtyFlags under the instance lock. invalidateAll and change notices
 * from the included binding set them, and executeBindings clears them and drives the child's own
 * pending bindings. The static inflate and bind methods are the entry points, and bind rejects a
 * view whose tag doesn't match this layout.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.daltavia.R;

/**
 * Binding for daltavia_activity_product_roses. It includes mi_item_navibar as a child binding, so
 * dirty state and rebinds are passed down to that child.
 */
public class DaltaviaActivityProductRosesBinding extends android.databinding.ViewDataBinding  {

    /**
     * Describes the one include in the layout: it sits under the view in slot 0, is named
     * mi_item_navibar, takes slot 1 of the bindings array and is inflated from
     * R.layout.mi_item_navibar.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, 
            new String[] {"mi_item_navibar"},
            new int[] {1},
            new int[] {me.daltavia.R.layout.mi_item_navibar});
        // Maps view ids to array slots, and mapBindings stores each id-bearing view in the slot it
        // finds here; for example R.id.rose_loading goes to slot 9, which the constructor reads
        // into roseLoading.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.daltavia_roses_top_img, 2);
        sViewsWithIds.put(R.id.daltavia_roses_free_chat, 3);
        sViewsWithIds.put(R.id.daltavia_roses_list_layout, 4);
        sViewsWithIds.put(R.id.daltavia_roses_privilege, 5);
        sViewsWithIds.put(R.id.daltavia_roses_privilege_layout, 6);
        sViewsWithIds.put(R.id.daltavia_roses_free_chat_text, 7);
        sViewsWithIds.put(R.id.daltavia_roses_privilege_text, 8);
        sViewsWithIds.put(R.id.rose_loading, 9);
    }
    // views
    public final com.daltavia.view.Loading roseLoading;
    private final android.widget.RelativeLayout mboundView0;
    public final android.view.View daltaviaCustomerService;
    public final android.widget.TextView daltaviaRosesFreeChat;
    public final android.widget.TextView daltaviaRosesFreeChatText;
    public final android.widget.LinearLayout daltaviaRosesListLayout;
    public final me.daltavia.databinding.MiItemNavibarBinding daltaviaRosesNavi;
    public final android.widget.TextView daltaviaRosesPrivilege;
    public final android.widget.LinearLayout daltaviaRosesPrivilegeLayout;
    public final android.widget.TextView daltaviaRosesPrivilegeText;
    public final android.widget.ImageView daltaviaRosesTopImg;

    /**
     * Starts with all bits set, so the binding reads as dirty until the constructor's
     * invalidateAll replaces the value with 0x2. Bit 0x1 marks a change in the navibar child and
     * 0x2 a full invalidation, as the flag mapping at the end of the class records.
     */
    private long mDirtyFlags = -1L;
    public DaltaviaActivityProductRosesBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The final 1 is the count of local field observers; onFieldChange uses that one slot, 0,
        // for the included navibar binding.
        super(bindingComponent, root, 1);
        // Ten slots: 0 is the root, 1 is the included binding and 2 to 9 are the ids in
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the layout marker that bind() checked; setRootTag below then ties the root to
        // this binding instead.
        this.mboundView0.setTag(null);
        this.roseLoading = (com.daltavia.view.Loading) bindings[9];
        // daltaviaCustomerService reads slot 0, the same root view as mboundView0, so both fields
        // refer to one view.
        this.daltaviaCustomerService = (android.view.View) bindings[0];
        this.daltaviaCustomerService.setTag(null);
        this.daltaviaRosesFreeChat = (android.widget.TextView) bindings[3];
        this.daltaviaRosesFreeChatText = (android.widget.TextView) bindings[7];
        this.daltaviaRosesListLayout = (android.widget.LinearLayout) bindings[4];
        // Slot 1 holds the binding object mapBindings created for the include, not a plain view,
        // hence the cast to MiItemNavibarBinding.
        this.daltaviaRosesNavi = (me.daltavia.databinding.MiItemNavibarBinding) bindings[1];
        this.daltaviaRosesPrivilege = (android.widget.TextView) bindings[5];
        this.daltaviaRosesPrivilegeLayout = (android.widget.LinearLayout) bindings[6];
        this.daltaviaRosesPrivilegeText = (android.widget.TextView) bindings[8];
        this.daltaviaRosesTopImg = (android.widget.ImageView) bindings[2];
        setRootTag(root);
        // Runs last so that every field is assigned before the first rebind is requested.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        // Overwrites rather than ORs, so a full invalidation leaves only 0x2 set; the child is
        // then invalidated too, so both trees rebind.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        daltaviaRosesNavi.invalidateAll();
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here, so callers see the state of
        // the whole tree.
        if (daltaviaRosesNavi.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // No variables are declared for this layout, so every id is refused with false.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the only observed slot, the navibar binding counted by the 1 passed to
        // the super constructor.
        switch (localFieldId) {
            case 0 :
                return onChangeDaltaviaRosesNa((me.daltavia.databinding.MiItemNavibarBinding) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 is the whole-object change id: it sets bit 0x1 and returns true so that a rebind
     * follows. Any other field id is ignored.
     */
    private boolean onChangeDaltaviaRosesNa(me.daltavia.databinding.MiItemNavibarBinding DaltaviaRosesNavi, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and zeroed under the lock, so a change arriving during the rebind
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // This layout has no expressions of its own, so the only work is flushing the included
        // binding.
        daltaviaRosesNavi.executePendingBindings();
    }
    public static DaltaviaActivityProductRosesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default component; the four-argument form lets a caller pass its own.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaActivityProductRosesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return DataBindingUtil.<DaltaviaActivityProductRosesBinding>inflate(inflater, me.daltavia.R.layout.daltavia_activity_product_roses, root, attachToRoot, bindingComponent);
    }
    public static DaltaviaActivityProductRosesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaActivityProductRosesBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, so the new tree is detached, and then
        // sends it through the tag check in bind.
        return bind(inflater.inflate(me.daltavia.R.layout.daltavia_activity_product_roses, null, false), bindingComponent);
    }
    public static DaltaviaActivityProductRosesBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaActivityProductRosesBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root of this layout carries the tag layout/daltavia_activity_product_roses_0. A view
        // from any other layout, or one with no tag (equals(null) is false), raises
        // RuntimeException before construction.
        if (!"layout/daltavia_activity_product_roses_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DaltaviaActivityProductRosesBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): daltaviaRosesNavi
        flag 1 (0x2L): null
    flag mapping end*/
}
