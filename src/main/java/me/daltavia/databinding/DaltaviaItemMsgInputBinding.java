/*
 * Gives typed access to the message input bar's gift and words images, the video invite view and
 * the text holding the experience card count. The constructor fills the fields once from the array
 * that mapBindings returns, then marks everything dirty and asks for a rebind. No variable is
 * accepted and nothing is observed, so a rebind only resets the dirty flags to 0.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.daltavia.R;

/**
 * Binding for the message input bar: the gift, quick-words and video-invite buttons, and the
 * badge with the count of experience cards.
 */
public class DaltaviaItemMsgInputBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView btnGift;
    public final ImageView btnWords;
    /**
     * Typed as plain View, so the layout may use any view class under this id without breaking the
     * cast.
     */
    public final View videoInviteBtn;
    public final TextView experienceCardsCount;
    private long mDirtyFlags;
    private final LinearLayout rootLayout;

    static {
        // Four ids take slots 1 to 4, and the root takes slot 0, which gives the array size of 5
        // passed to mapBindings.
        sViewsWithIds.put(R.id.btn_gift, 1);
        sViewsWithIds.put(R.id.btn_words, 2);
        sViewsWithIds.put(R.id.videoInviteBtn, 3);
        sViewsWithIds.put(R.id.experience_cards_count, 4);
    }

    public DaltaviaItemMsgInputBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // -1 sets every flag bit; invalidateAll narrows it to 1 before the constructor returns.
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.btnGift = (ImageView) bindings[1];
        this.btnWords = (ImageView) bindings[2];
        this.videoInviteBtn = (View) bindings[3];
        this.experienceCardsCount = (TextView) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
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
            this.mDirtyFlags = 0;
        }
    }
}
