/*
 * Gives typed access to the views of view_video_invite_dialog, a layout with no variables,
 * expressions or includes. The constructor has mapBindings place the root and sixteen id-mapped
 * views into an array, then casts each slot to its field. mDirtyFlags holds a single flag under
 * the instance lock: invalidateAll sets it and requests a rebind, executeBindings reads and clears
 * it, and hasPendingBindings reports it. Instances come from the static inflate overloads or from
 * bind on an already inflated view. bind refuses any view whose tag isn't this layout's marker.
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
 * Binding for view_video_invite_dialog with no variables; it holds the radio group, its four
 * buttons and dividers, the tab header, the list and its frame, the empty text, the action
 * buttons, the loading view and the mask.
 */
public class ViewVideoInviteDialogBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null because the layout has no included layouts.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers follow the order of the ids in this table; the highest slot, 16, needs an
        // array of 17.
        sViewsWithIds.put(R.id.rg_view_invite_dialog, 1);
        sViewsWithIds.put(R.id.rb_view_invite_one, 2);
        sViewsWithIds.put(R.id.tv_view_invite_divider_one, 3);
        sViewsWithIds.put(R.id.rb_view_invite_two, 4);
        sViewsWithIds.put(R.id.tv_view_invite_divider_two, 5);
        sViewsWithIds.put(R.id.rb_view_invite_three, 6);
        sViewsWithIds.put(R.id.tv_view_invite_divider_three, 7);
        sViewsWithIds.put(R.id.rb_view_invite_four, 8);
        sViewsWithIds.put(R.id.recyclerView, 9);
        sViewsWithIds.put(R.id.tv_view_invite_no_data, 10);
        sViewsWithIds.put(R.id.view_invite_dialog_cancel, 11);
        sViewsWithIds.put(R.id.view_invite_dialog_confirm, 12);
        sViewsWithIds.put(R.id.loading, 13);
        sViewsWithIds.put(R.id.mask, 14);
        sViewsWithIds.put(R.id.header, 15);
        sViewsWithIds.put(R.id.recycler_view_layout, 16);
    }
    // views
    public final com.daltavia.view.RadioTabHeader header;
    public final android.widget.RelativeLayout recyclerViewLayout;
    public final com.daltavia.view.Loading loading;
    public final View mask;
    private final android.widget.RelativeLayout mboundView0;
    public final android.widget.RadioButton rbViewInviteFour;
    public final android.widget.RadioButton rbViewInviteOne;
    public final android.widget.RadioButton rbViewInviteThree;
    public final android.widget.RadioButton rbViewInviteTwo;
    /**
     * Typed as the XRecyclerView library class, so the view in slot 9 must be that class or the
     * constructor's cast throws ClassCastException.
     */
    public final com.jcodecraeer.xrecyclerview.XRecyclerView recyclerView;
    public final android.widget.RadioGroup rgViewInviteDialog;
    public final android.widget.TextView tvViewInviteDividerOne;
    public final android.widget.TextView tvViewInviteDividerThree;
    public final android.widget.TextView tvViewInviteDividerTwo;
    public final android.widget.TextView tvViewInviteNoData;
    public final android.widget.TextView viewInviteDialogCancel;
    public final android.widget.TextView viewInviteDialogConfirm;

    /**
     * Starts as all ones; the constructor's invalidateAll narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;
    public ViewVideoInviteDialogBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero observed fields, so onFieldChange has nothing to handle.
        super(bindingComponent, root, 0);
        // 17 slots: the root plus the 16 mapped ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        // Fields are assigned in an order that doesn't follow slot numbers: header and
        // recyclerViewLayout come first but read the last two slots, 15 and 16.
        this.header = (com.daltavia.view.RadioTabHeader) bindings[15];
        this.recyclerViewLayout = (android.widget.RelativeLayout) bindings[16];
        this.loading = (com.daltavia.view.Loading) bindings[13];
        this.mask = (android.view.View) bindings[14];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Drops the layout marker from the root; setRootTag then attaches this binding to it.
        this.mboundView0.setTag(null);
        this.rbViewInviteFour = (android.widget.RadioButton) bindings[8];
        this.rbViewInviteOne = (android.widget.RadioButton) bindings[2];
        this.rbViewInviteThree = (android.widget.RadioButton) bindings[6];
        this.rbViewInviteTwo = (android.widget.RadioButton) bindings[4];
        this.recyclerView = (com.jcodecraeer.xrecyclerview.XRecyclerView) bindings[9];
        this.rgViewInviteDialog = (android.widget.RadioGroup) bindings[1];
        this.tvViewInviteDividerOne = (android.widget.TextView) bindings[3];
        this.tvViewInviteDividerThree = (android.widget.TextView) bindings[7];
        this.tvViewInviteDividerTwo = (android.widget.TextView) bindings[5];
        this.tvViewInviteNoData = (android.widget.TextView) bindings[10];
        this.viewInviteDialogCancel = (android.widget.TextView) bindings[11];
        this.viewInviteDialogConfirm = (android.widget.TextView) bindings[12];
        setRootTag(root);
        // Called after every field is set, so the first rebind sees a complete object.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the one defined flag, replacing whatever was there.
                mDirtyFlags = 0x1L;
        }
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
    public boolean setVariable(int variableId, Object variable)  {
        // No variables exist, so every id is rejected.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so nothing triggers a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags under the lock so invalidations during a pass are kept for
        // the next one; with nothing bound, no views change.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static ViewVideoInviteDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ViewVideoInviteDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout under root and returns the binding for the new tree.
        return DataBindingUtil.<ViewVideoInviteDialogBinding>inflate(inflater, me.daltavia.R.layout.view_video_invite_dialog, root, attachToRoot, bindingComponent);
    }
    public static ViewVideoInviteDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ViewVideoInviteDialogBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and not attached, then passes the tree through bind's tag check.
        return bind(inflater.inflate(me.daltavia.R.layout.view_video_invite_dialog, null, false), bindingComponent);
    }
    public static ViewVideoInviteDialogBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ViewVideoInviteDialogBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // For example, a view inflated from item_view_video_invite carries
        // layout/item_view_video_invite_0 and is refused here with RuntimeException. An untagged
        // view fails too, since equals(null) is false.
        if (!"layout/view_video_invite_dialog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewVideoInviteDialogBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
