/*
 * Wraps the daltavia_view_video_chat layout, whose publicScreenLayout container holds two included
 * bindings, the message layout and the input layout, plus two views found by id. Invalidation,
 * pending checks and binding passes are each forwarded to both included bindings, so a caller
 * working only with this binding keeps them in step. Changes reported by either include are
 * recorded as separate dirty bits through onFieldChange. The next pass clears those bits and then
 * runs each include's own pending bindings.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltavia.view.LiveVideoApplyView;

import me.daltavia.R;

/**
 * Binding for daltavia_view_video_chat; it wraps two included layouts and forwards invalidation,
 * pending checks and execution to them.
 */
public class DaltaviaViewVideoChatBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final DaltaviaItemLiveInputLayoutBinding inputLayout;
    public final DaltaviaItemLiveDynamicBinding msgLayout;
    public final RelativeLayout publicScreenLayout;
    public final LiveVideoApplyView teamApplyLive;
    public final TextView teamLivePriceText;
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1;

    static {
        // Six slots: root at 0, publicScreenLayout at 1, the two includes at 2 and 3, and the two
        // ids below at 4 and 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // The first argument is the slot of the view that holds the includes; the layout names
        // pair in order with slots 2 and 3 and with the matching layout ids.
        sIncludes.setIncludes(1, new String[]{"daltavia_item_live_dynamic", "daltavia_item_live_input_layout"}, new int[]{2, 3}, new int[]{R.layout.daltavia_item_live_dynamic, R.layout.daltavia_item_live_input_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.teamLivePriceText, 4);
        sViewsWithIds.put(R.id.teamApplyLive, 5);
    }

    public DaltaviaViewVideoChatBinding(DataBindingComponent bindingComponent, View root) {
        // The 2 reserves two local field ids, which onFieldChange reads as 0 for inputLayout and 1
        // for msgLayout.
        super(bindingComponent, root, 2);
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.inputLayout = (DaltaviaItemLiveInputLayoutBinding) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.msgLayout = (DaltaviaItemLiveDynamicBinding) bindings[2];
        this.publicScreenLayout = (RelativeLayout) bindings[1];
        // publicScreenLayout is not in sViewsWithIds, so mapBindings found it by its binding tag;
        // that tag is cleared here once the view is mapped.
        this.publicScreenLayout.setTag(null);
        this.teamApplyLive = (LiveVideoApplyView) bindings[5];
        this.teamLivePriceText = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 marks a full pass and bits 1 and 2 mark include changes; for example, an
            // inputLayout change after a cleared pass leaves the flags at 1.
            this.mDirtyFlags = 4;
        }
        // Each include keeps its own flags, so both must be invalidated as well or their views
        // would not rebind on the next pass.
        this.msgLayout.invalidateAll();
        this.inputLayout.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Reached only when this binding's own flags are clear; pending work in either include
        // still makes this binding report pending.
        return this.msgLayout.hasPendingBindings() || this.inputLayout.hasPendingBindings();
    }

    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is inputLayout and 1 is msgLayout; any other id returns false as
        // unhandled.
        switch (localFieldId) {
            case 0:
                return onChangeInputLayout((DaltaviaItemLiveInputLayoutBinding) object, fieldId);
            case 1:
                return onChangeMsgLayout((DaltaviaItemLiveDynamicBinding) object, fieldId );
            default:
                return false;
        }
    }

    private boolean onChangeInputLayout(DaltaviaItemLiveInputLayoutBinding inputLayout, int fieldId) {
        switch (fieldId) {
            // Only field id 0 marks this binding dirty; any other field change reported by the
            // include returns false and leaves the flags unchanged.
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChangeMsgLayout(DaltaviaItemLiveDynamicBinding msgLayout, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 2;
                }
                return true;
            default:
                return false;
        }
    }

    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Runs after this binding's flags are cleared, so the message include's pass always
        // precedes the input include's pass.
        this.msgLayout.executePendingBindings();
        this.inputLayout.executePendingBindings();
    }

    public static DaltaviaViewVideoChatBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaViewVideoChatBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.daltavia_view_video_chat, root, attachToRoot, bindingComponent);
    }

    public static DaltaviaViewVideoChatBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaViewVideoChatBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // The inflated view has no parent, and bind then checks its root tag before constructing
        // the binding.
        return bind(inflater.inflate(R.layout.daltavia_view_video_chat, null, false), bindingComponent);
    }

    public static DaltaviaViewVideoChatBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaViewVideoChatBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view inflated from any other layout, or one with no tag, fails here and triggers the
        // exception below.
        if ("layout/daltavia_view_video_chat_0".equals(view.getTag())) {
            return new DaltaviaViewVideoChatBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
