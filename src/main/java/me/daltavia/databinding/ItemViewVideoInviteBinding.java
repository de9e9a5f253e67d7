/*
 * Gives typed access to the views of item_view_video_invite, a layout with no variables,
 * expressions or includes. The constructor has mapBindings fill a fourteen-slot array and copies
 * each slot into a public field, with the root in slot 0 exposed as layoutVideoinviteDialog.
 * mDirtyFlags carries one flag, which invalidateAll sets and executeBindings takes and clears,
 * both under the instance lock. The static inflate and bind methods create instances, and bind
 * checks the root's layout tag first.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.daltavia.R;

public class ItemViewVideoInviteBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null because the layout has no included layouts.
        sIncludes = null;
        // Id-to-slot table for mapBindings, with slots 1 to 13 in the order below; for example
        // R.id.cb_item_view_invite_select goes to slot 13 and ends up in cbItemViewInviteSelect.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_item_view_invite_avater, 1);
        sViewsWithIds.put(R.id.iv_item_view_invite_like, 2);
        sViewsWithIds.put(R.id.iv_item_view_invite_praise, 3);
        sViewsWithIds.put(R.id.tv_item_view_invite_nickname, 4);
        sViewsWithIds.put(R.id.tv_item_view_invite_call_count, 5);
        sViewsWithIds.put(R.id.img_online, 6);
        sViewsWithIds.put(R.id.layout_auth, 7);
        sViewsWithIds.put(R.id.tv_item_view_invite_age, 8);
        sViewsWithIds.put(R.id.tv_item_view_invite_height, 9);
        sViewsWithIds.put(R.id.tv_item_view_invite_addr, 10);
        sViewsWithIds.put(R.id.tv_item_view_invite_money, 11);
        sViewsWithIds.put(R.id.tv_item_view_invite_work, 12);
        sViewsWithIds.put(R.id.cb_item_view_invite_select, 13);
    }
    // views
    public final android.widget.CheckBox cbItemViewInviteSelect;
    public final android.widget.ImageView imgOnline;
    public final android.widget.ImageView ivItemViewInviteAvater;
    public final android.widget.ImageView ivItemViewInviteLike;
    public final android.widget.ImageView ivItemViewInvitePraise;
    public final android.widget.LinearLayout layoutAuth;
    /**
     * The root view from slot 0. Unlike the other layouts in this document, it is exposed publicly
     * rather than held as a private mboundView0.
     */
    public final android.widget.LinearLayout layoutVideoinviteDialog;
    public final android.widget.TextView tvItemViewInviteAddr;
    public final android.widget.TextView tvItemViewInviteAge;
    public final android.widget.TextView tvItemViewInviteCallCount;
    public final android.widget.TextView tvItemViewInviteHeight;
    public final android.widget.TextView tvItemViewInviteMoney;
    public final android.widget.TextView tvItemViewInviteNickname;
    public final android.widget.TextView tvItemViewInviteWork;

    /**
     * All bits are set until the constructor's invalidateAll leaves just 0x1.
     */
    private long mDirtyFlags = -1L;
    public ItemViewVideoInviteBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero observed fields.
        super(bindingComponent, root, 0);
        // Fourteen slots: the root plus thirteen ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.cbItemViewInviteSelect = (android.widget.CheckBox) bindings[13];
        this.imgOnline = (android.widget.ImageView) bindings[6];
        this.ivItemViewInviteAvater = (android.widget.ImageView) bindings[1];
        this.ivItemViewInviteLike = (android.widget.ImageView) bindings[2];
        this.ivItemViewInvitePraise = (android.widget.ImageView) bindings[3];
        this.layoutAuth = (android.widget.LinearLayout) bindings[7];
        this.layoutVideoinviteDialog = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout marker; setRootTag below then binds the root to this object.
        this.layoutVideoinviteDialog.setTag(null);
        this.tvItemViewInviteAddr = (android.widget.TextView) bindings[10];
        this.tvItemViewInviteAge = (android.widget.TextView) bindings[8];
        this.tvItemViewInviteCallCount = (android.widget.TextView) bindings[5];
        this.tvItemViewInviteHeight = (android.widget.TextView) bindings[9];
        this.tvItemViewInviteMoney = (android.widget.TextView) bindings[11];
        this.tvItemViewInviteNickname = (android.widget.TextView) bindings[4];
        this.tvItemViewInviteWork = (android.widget.TextView) bindings[12];
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any existing bits with the single full-rebind flag.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        // Only this class's own flag is checked, as there are no child bindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // No variables exist, so the result is false for every id.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Empty because there are no observed fields, so no change triggers a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags under the lock; with nothing bound, clearing them is the
        // whole of the rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static ItemViewVideoInviteBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default component; the four-argument form takes an explicit one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemViewVideoInviteBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout under root and returns the binding for the new tree.
        return DataBindingUtil.<ItemViewVideoInviteBinding>inflate(inflater, me.daltavia.R.layout.item_view_video_invite, root, attachToRoot, bindingComponent);
    }
    public static ItemViewVideoInviteBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemViewVideoInviteBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached, with no parent and not attached, then validates the tree through
        // bind.
        return bind(inflater.inflate(me.daltavia.R.layout.item_view_video_invite, null, false), bindingComponent);
    }
    public static ItemViewVideoInviteBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemViewVideoInviteBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view not inflated from this layout, or one with no tag, fails here with
        // RuntimeException.
        if (!"layout/item_view_video_invite_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemViewVideoInviteBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
