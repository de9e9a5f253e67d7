/*
 * Maps an inflated daltavia_live_dialog_manage_view into typed fields: 26 views with ids, among
 * them buttons, a Loading view and several text and image views, plus a private root. Each inflate
 * and bind factory ends in the constructor. The constructor fills a 27-slot array, casts each
 * slot, clears the root's layout tag, attaches this binding to the root and requests a first pass.
 * Nothing is bound from data. setVariable refuses every id, onFieldChange reports no change, and
 * the rebind pass only resets a one-bit dirty flag that hasPendingBindings reads under the same
 * lock.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daltavia.view.Loading;

import me.daltavia.R;

/**
 * Binding for the daltavia_live_dialog_manage_view layout; it has no variables and exposes only view
 * references, with the root kept private.
 */
public class DaltaviaLiveDialogManageViewBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-to-slot table; slots run from 1 to 26 with no gaps, and the array in the constructor must
     * be one larger than the highest slot, so R.id.progressBar at 26 needs an array of 27.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.daltavia_dialog_manage_layout, 1);
        sViewsWithIds.put(R.id.authLayout, 2);
        sViewsWithIds.put(R.id.authIcon, 3);
        sViewsWithIds.put(R.id.moreManage, 4);
        sViewsWithIds.put(R.id.daltavia_dialog_manage_button, 5);
        sViewsWithIds.put(R.id.daltavia_dialog_manage_close, 6);
        sViewsWithIds.put(R.id.daltavia_dialog_manage_avatar, 7);
        sViewsWithIds.put(R.id.daltavia_dialog_manage_name, 8);
        sViewsWithIds.put(R.id.daltavia_dialog_manage_vip, 9);
        sViewsWithIds.put(R.id.daltavia_dialog_manage_detail_layout, 10);
        sViewsWithIds.put(R.id.daltavia_dialog_manage_sex_layout, 11);
        sViewsWithIds.put(R.id.daltavia_dialog_manage_sex, 12);
        sViewsWithIds.put(R.id.daltavia_dialog_manage_age, 13);
        sViewsWithIds.put(R.id.daltavia_dialog_manage_height, 14);
        sViewsWithIds.put(R.id.daltavia_dialog_manage_province, 15);
        sViewsWithIds.put(R.id.daltavia_dialog_manage_income, 16);
        sViewsWithIds.put(R.id.daltavia_dialog_manage_xuanyan_title, 17);
        sViewsWithIds.put(R.id.daltavia_dialog_manage_xuanyan, 18);
        sViewsWithIds.put(R.id.btnLayout, 19);
        sViewsWithIds.put(R.id.daltavia_dialog_manage_chat, 20);
        sViewsWithIds.put(R.id.daltavia_dialog_manage_live, 21);
        sViewsWithIds.put(R.id.daltavia_dialog_manage_divider, 22);
        sViewsWithIds.put(R.id.daltavia_dialog_manage_bottom_layout, 23);
        sViewsWithIds.put(R.id.daltavia_dialog_manage_gift, 24);
        sViewsWithIds.put(R.id.daltavia_dialog_manage_at, 25);
        sViewsWithIds.put(R.id.progressBar, 26);
    }
    // views
    public final android.widget.ImageView authIcon;
    public final android.widget.RelativeLayout authLayout;
    public final android.widget.LinearLayout btnLayout;
    /**
     * Private, unlike the other fields; only the constructor uses it, to clear its tag.
     */
    private final android.widget.RelativeLayout rootLayout;
    public final android.widget.TextView moreManage;
    /**
     * Typed as the Loading class, so the view at R.id.progressBar must be that class or a
     * subclass, or construction fails.
     */
    public final Loading progressBar;
    public final android.widget.TextView daltaviaDialogManageAge;
    public final android.widget.Button daltaviaDialogManageAt;
    public final android.widget.ImageView daltaviaDialogManageAvatar;
    public final android.widget.LinearLayout daltaviaDialogManageBottomLayout;
    public final android.widget.TextView daltaviaDialogManageButton;
    public final android.widget.Button daltaviaDialogManageChat;
    public final android.widget.RelativeLayout daltaviaDialogManageClose;
    public final android.widget.LinearLayout daltaviaDialogManageDetailLayout;
    /**
     * Declared as a plain View, so any view type at that id is accepted.
     */
    public final android.view.View daltaviaDialogManageDivider;
    public final android.widget.Button daltaviaDialogManageGift;
    public final android.widget.TextView daltaviaDialogManageHeight;
    public final android.widget.TextView daltaviaDialogManageIncome;
    public final android.widget.RelativeLayout daltaviaDialogManageLayout;
    public final android.widget.Button daltaviaDialogManageLive;
    public final android.widget.TextView daltaviaDialogManageName;
    public final android.widget.TextView daltaviaDialogManageProvince;
    public final android.widget.ImageView daltaviaDialogManageSex;
    public final android.widget.LinearLayout daltaviaDialogManageSexLayout;
    public final android.widget.ImageView daltaviaDialogManageVip;
    public final android.widget.TextView daltaviaDialogManageXuanyan;
    public final android.widget.TextView daltaviaDialogManageXuanyanTitle;

    public DaltaviaLiveDialogManageViewBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero observed fields: there is no child binding or observable to register.
        super(bindingComponent, root, 0);
        // 27 slots: 0 for the root and 1 to 26 from the table; an id that is not found leaves its
        // slot null, and that field stays null with no error.
        final Object[] bindings = mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds);
        this.authIcon = (android.widget.ImageView) bindings[3];
        this.authLayout = (android.widget.RelativeLayout) bindings[2];
        this.btnLayout = (android.widget.LinearLayout) bindings[19];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the layout tag that bind checked; after this the root carries only the binding
        // stored by setRootTag.
        this.rootLayout.setTag(null);
        this.moreManage = (android.widget.TextView) bindings[4];
        // Unchecked cast; a view of another type at R.id.progressBar throws ClassCastException
        // here.
        this.progressBar = (Loading) bindings[26];
        this.daltaviaDialogManageAge = (android.widget.TextView) bindings[13];
        this.daltaviaDialogManageAt = (android.widget.Button) bindings[25];
        this.daltaviaDialogManageAvatar = (android.widget.ImageView) bindings[7];
        this.daltaviaDialogManageBottomLayout = (android.widget.LinearLayout) bindings[23];
        this.daltaviaDialogManageButton = (android.widget.TextView) bindings[5];
        this.daltaviaDialogManageChat = (android.widget.Button) bindings[20];
        this.daltaviaDialogManageClose = (android.widget.RelativeLayout) bindings[6];
        this.daltaviaDialogManageDetailLayout = (android.widget.LinearLayout) bindings[10];
        this.daltaviaDialogManageDivider = (android.view.View) bindings[22];
        this.daltaviaDialogManageGift = (android.widget.Button) bindings[24];
        this.daltaviaDialogManageHeight = (android.widget.TextView) bindings[14];
        this.daltaviaDialogManageIncome = (android.widget.TextView) bindings[16];
        this.daltaviaDialogManageLayout = (android.widget.RelativeLayout) bindings[1];
        this.daltaviaDialogManageLive = (android.widget.Button) bindings[21];
        this.daltaviaDialogManageName = (android.widget.TextView) bindings[8];
        this.daltaviaDialogManageProvince = (android.widget.TextView) bindings[15];
        this.daltaviaDialogManageSex = (android.widget.ImageView) bindings[12];
        this.daltaviaDialogManageSexLayout = (android.widget.LinearLayout) bindings[11];
        this.daltaviaDialogManageVip = (android.widget.ImageView) bindings[9];
        this.daltaviaDialogManageXuanyan = (android.widget.TextView) bindings[18];
        this.daltaviaDialogManageXuanyanTitle = (android.widget.TextView) bindings[17];
        // Stores this binding on the root so it can later be retrieved from the view.
        setRootTag(root);
        // Narrows the all-ones start value to 1 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit holds the whole dirty state, so a plain assignment is enough.
                mDirtyFlags = 0x1L;
        }
        // Deferred: the pass runs later, not inside this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A non-zero value means a pass was requested and has not run yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
            // No variables are declared, so every id is reported as not handled.
            return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered for observation, so every change notification is declined and
        // never causes a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and zeroes the flags under the lock that invalidateAll also holds; no view is
            // written, because no expression depends on data.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * Every bit is set at first, so the binding counts as pending until its first pass.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public static DaltaviaLiveDialogManageViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Passes DataBindingUtil's default component through to the full overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaLiveDialogManageViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // With attachToRoot true the dialog view is added to root; with false root only supplies
        // LayoutParams.
        return DataBindingUtil.<DaltaviaLiveDialogManageViewBinding>inflate(inflater, R.layout.daltavia_live_dialog_manage_view, root, attachToRoot, bindingComponent);
    }
    public static DaltaviaLiveDialogManageViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaLiveDialogManageViewBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // With no parent, the root's layout_* attributes produce no LayoutParams; the new view is
        // then checked and bound.
        return bind(inflater.inflate(R.layout.daltavia_live_dialog_manage_view, null, false), bindingComponent);
    }
    public static DaltaviaLiveDialogManageViewBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaLiveDialogManageViewBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The inflated root carries this layout's tag; a null tag or one from another layout
        // throws before any slot is cast, and the message shows the tag found.
        if (!"layout/daltavia_live_dialog_manage_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // Each call builds a new binding over the given view, which then replaces any binding
        // stored on that root.
        return new DaltaviaLiveDialogManageViewBinding(bindingComponent, view);
    }
}
