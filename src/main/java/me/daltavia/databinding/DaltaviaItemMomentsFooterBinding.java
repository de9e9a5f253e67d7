/*
 * Holds typed references to the views of a moment's footer: a praise row with its image and count
 * text, and a time text. The constructor looks the views up once through mapBindings, casts each
 * slot to its view type and marks the binding dirty. It takes no variables and observes no fields,
 * so executeBindings only clears that mark, and callers fill the views themselves.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.daltavia.R;

/**
 * Binding for the bottom of a moment: the like button with its count, and the time.
 */
public class DaltaviaItemMomentsFooterBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns. Slot 0 is the root, so
     * four ids need an array of 5.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final LinearLayout layoutPraise;
    public final ImageView imgPraise;
    public final TextView textPraiseCount;
    public final TextView textTime;
    /**
     * Bit set of pending work, read and written only under this object's lock: nonzero means a
     * rebind is due, 0 means the bindings have run.
     */
    private long mDirtyFlags;
    private final RelativeLayout rootLayout;

    static {
        sViewsWithIds.put(R.id.layout_praise, 1);
        sViewsWithIds.put(R.id.img_praise, 2);
        sViewsWithIds.put(R.id.text_praise_count, 3);
        sViewsWithIds.put(R.id.text_time, 4);
    }

    public DaltaviaItemMomentsFooterBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        // If the layout puts a view of another type under one of the mapped ids, its cast throws
        // ClassCastException here.
        this.layoutPraise = (LinearLayout) bindings[1];
        this.imgPraise = (ImageView) bindings[2];
        this.textPraiseCount = (TextView) bindings[3];
        this.textTime = (TextView) bindings[4];
        this.rootLayout = (RelativeLayout) bindings[0];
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
