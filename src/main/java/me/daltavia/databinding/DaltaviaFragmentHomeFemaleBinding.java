/*
 * Wraps the female home's view tree and exposes six views: the unread row and its dot, the radio
 * group with its two segments, and the follower count text. The constructor fills a seven-slot
 * array and starts a rebind. The layout has no variables, so executeBindings only clears the
 * pending flag.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.daltavia.R;

/**
 * Binding for the female home: the notifications row with its unread dot, the segment that
 * switches between the two card decks, and the follower count.
 */
public class DaltaviaFragmentHomeFemaleBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final RelativeLayout miUnreadLayout;
    public final ImageView miIconUnread;
    public final RadioGroup topSegment;
    public final RadioButton segFav;
    public final RadioButton segFollow;
    public final TextView txtFollowerCount;
    private long mDirtyFlags;
    private final LinearLayout rootLayout;

    static {
        // Slots 1 to 6 follow the order of the fields. Slot 0 is the root, so the array needs 7
        // entries.
        sViewsWithIds.put(R.id.mi_unread_layout, 1);
        sViewsWithIds.put(R.id.mi_icon_unread, 2);
        sViewsWithIds.put(R.id.top_segment, 3);
        sViewsWithIds.put(R.id.seg_fav, 4);
        sViewsWithIds.put(R.id.seg_follow, 5);
        sViewsWithIds.put(R.id.txt_follower_count, 6);
    }

    public DaltaviaFragmentHomeFemaleBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // If an id above is missing from the inflated tree, its slot stays null and the matching
        // field is null.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.miUnreadLayout = (RelativeLayout) bindings[1];
        this.miIconUnread = (ImageView) bindings[2];
        this.topSegment = (RadioGroup) bindings[3];
        this.segFav = (RadioButton) bindings[4];
        this.segFollow = (RadioButton) bindings[5];
        this.txtFollowerCount = (TextView) bindings[6];
        this.rootLayout = (LinearLayout) bindings[0];
        // Removes the layout marker from the root so that setRootTag can attach this binding in
        // its place.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // The flag starts at -1, which has every bit set, and is narrowed to 1 here. Either
            // value is nonzero, so a rebind counts as pending.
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
        // No variables exist, so false tells the caller that the id was not used.
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so a field change never triggers a rebind.
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
