/*
 * Binds one row of a selection dialog: the row's LinearLayout, an avatar image, a nickname text, a
 * base info text and a check box. The root itself fills slot 0 and is kept as
 * layoutVideoinviteDialog, while the four inner views are found by id. The dirty flags go from set
 * to cleared in a single rebind, and no data flows into the views through this class.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import me.daltavia.R;

/**
 * Binding for daltavia_item_self_choose_dialog: one recommended man with a check box; the root
 * row is layoutVideoinviteDialog.
 */
public class DaltaviaItemSelfChooseDialogBinding extends ViewDataBinding {
    /**
     * Ids of the inner views mapped to array slots 1 to 4. The root needs no id because
     * mapBindings always puts it in slot 0.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final android.widget.LinearLayout layoutVideoinviteDialog;
    public final android.widget.ImageView ivItemViewInviteAvater;
    public final android.widget.TextView tvItemViewInviteNickname;
    public final android.widget.TextView baseInfoText;
    public final android.widget.CheckBox cbItemViewInviteSelect;
    /**
     * This initializer runs right after super returns and before mapBindings. The -1 does not
     * survive, because invalidateAll sets it to 1 at the end of the constructor.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.iv_item_view_invite_avater, 1);
        sViewsWithIds.put(R.id.tv_item_view_invite_nickname, 2);
        sViewsWithIds.put(R.id.base_info_text, 3);
        sViewsWithIds.put(R.id.cb_item_view_invite_select, 4);
    }

    public DaltaviaItemSelfChooseDialogBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 5, null, sViewsWithIds);
        // Slot 0 is the root view passed in, so this field and root name the same LinearLayout.
        this.layoutVideoinviteDialog = (android.widget.LinearLayout) bindings[0];
        this.ivItemViewInviteAvater = (android.widget.ImageView) bindings[1];
        this.tvItemViewInviteNickname = (android.widget.TextView) bindings[2];
        this.baseInfoText = (android.widget.TextView) bindings[3];
        this.cbItemViewInviteSelect = (android.widget.CheckBox) bindings[4];
        // Drops any tag left on the root before setRootTag links this binding to it.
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

    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
