/*
 * Provides typed fields for a presenter info view: an avatar image, a nickname text and an add
 * chat text. The constructor reads the three views from the array that mapBindings fills, sets up
 * the root tag and marks a rebind as due. No variables or observables are involved, so the rebind
 * only resets the flags.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import me.daltavia.R;

/**
 * Binding for daltavia_view_presenter_info: the presenter's name card on the presenter seat: avatar, nickname and the add-to-chat button.
 */
public class DaltaviaViewPresenterInfoBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final android.widget.ImageView matchmakerAvatar;
    public final android.widget.TextView matchmakerNickname;
    public final android.widget.TextView addChatBtn;
    private long mDirtyFlags = -1;

    static {
        // Ids for slots 1 to 3; together with the root in slot 0, this gives the array size of 4.
        sViewsWithIds.put(R.id.matchmaker_avatar, 1);
        sViewsWithIds.put(R.id.matchmaker_nickname, 2);
        sViewsWithIds.put(R.id.add_chat_btn, 3);
    }

    public DaltaviaViewPresenterInfoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 4, null, sViewsWithIds);
        this.matchmakerAvatar = (android.widget.ImageView) bindings[1];
        this.matchmakerNickname = (android.widget.TextView) bindings[2];
        // addChatBtn is a TextView, so the layout's view under add_chat_btn must be a TextView or
        // a subclass of it.
        this.addChatBtn = (android.widget.TextView) bindings[3];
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

    /**
     * Returns false for every id, so a variable set through the generic setter is not taken by
     * this binding.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Runs on the rebind that invalidateAll requested and only sets the flags back to 0.
     */
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
