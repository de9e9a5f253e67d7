/*
 * Binds a navigation bar with a left ImageButton and a title TextView inside a RelativeLayout
 * root. The constructor keeps the root as mboundView0 and casts the two mapped children. It then
 * clears the root's tag, attaches the binding and marks it dirty. No variables are bound, so a
 * rebind only clears the flags, and the caller sets the title and the button's handler.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.daltavia.R;

/**
 * Binding for the navigation bar mi_item_navibar: the back button and the title.
 */
public class MiItemNavibarBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Two ids map to slots 1 and 2. The root always occupies slot 0, so mapBindings gets a size of
     * 3.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageButton miNaviLeftImg;
    public final TextView miNaviTitle;
    private long mDirtyFlags;
    /**
     * The root view, kept with a RelativeLayout cast, so the layout's top-level view must be a
     * RelativeLayout.
     */
    private final RelativeLayout mboundView0;

    static {
        sViewsWithIds.put(R.id.mi_navi_left_img, 1);
        sViewsWithIds.put(R.id.mi_navi_title, 2);
    }

    public MiItemNavibarBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Every flag bit is set until invalidateAll sets the flags to 1 at the end of the
        // constructor.
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.miNaviLeftImg = (ImageButton) bindings[1];
        this.miNaviTitle = (TextView) bindings[2];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on the same view.
        this.mboundView0.setTag(null);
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

    /**
     * The pass scheduled by requestRebind ends here and only resets the flags to 0.
     */
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
