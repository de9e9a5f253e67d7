/*
 * Binds the guest info layout and gives typed fields for two BlockListView lists, a remark input
 * area and a commit button. A view reaches the constructor through inflate or bind. The
 * constructor maps five ids plus the root into a six-slot array, casts each slot, attaches the
 * binding to the root and schedules a rebind. Nothing is bound from data: setVariable and
 * onFieldChange reject everything, and executeBindings only resets mDirtyFlags.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elvavik.view.BlockListView;

import me.daltavia.R;

public class DaltaviaItemGuestInfoBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ids to slots 1 to 5. For example, R.id.btn_commit goes to slot 5 and becomes btnCommit.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final BlockListView baseInfoList;
    public final Button btnCommit;
    public final EditText editRemark;
    public final BlockListView friendsList;
    public final LinearLayout layoutRemark;
    private final RelativeLayout mboundView0;
    private long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.base_info_list, 1);
        sViewsWithIds.put(R.id.layout_remark, 2);
        sViewsWithIds.put(R.id.edit_remark, 3);
        sViewsWithIds.put(R.id.friends_list, 4);
        sViewsWithIds.put(R.id.btn_commit, 5);
    }

    public DaltaviaItemGuestInfoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Six slots cover the root at 0 and the five ids.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        // baseInfoList and friendsList share the BlockListView type but come from different slots,
        // 1 and 4.
        this.baseInfoList = (BlockListView) bindings[1];
        this.btnCommit = (Button) bindings[5];
        this.editRemark = (EditText) bindings[3];
        this.friendsList = (BlockListView) bindings[4];
        this.layoutRemark = (LinearLayout) bindings[2];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the root's layout marker tag after mapping has used it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 1 is the invalidate-all bit; requestRebind then schedules executeBindings.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts as pending, including the -1 set early in the constructor.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * There are no observed fields, so change notifications never mark anything dirty.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // The reset happens under the lock, so an invalidateAll that runs afterwards sets the
            // flag to 1 again and is not lost.
            this.mDirtyFlags = 0;
        }
    }

    public static DaltaviaItemGuestInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaItemGuestInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Passes root and attachToRoot through to DataBindingUtil, which returns the binding for
        // the inflated layout.
        return DataBindingUtil.inflate(inflater, R.layout.daltavia_item_guest_info, root, attachToRoot, bindingComponent);
    }

    public static DaltaviaItemGuestInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaItemGuestInfoBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached with no parent, so the XML root's layout parameters are dropped, then
        // hands the view to bind.
        return bind(inflater.inflate(R.layout.daltavia_item_guest_info, null, false), bindingComponent);
    }

    public static DaltaviaItemGuestInfoBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaItemGuestInfoBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws unless the view is the root inflated from daltavia_item_guest_info.
        if ("layout/daltavia_item_guest_info_0".equals(view.getTag())) {
            return new DaltaviaItemGuestInfoBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
