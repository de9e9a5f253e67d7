/*
 * Exposes the two divider views, the large and small title TextViews and the SwitchButton of the
 * switch row layout as final fields, captured once in the constructor from the tagged root.
 * Instances come from the static inflate and bind overloads; the overloads without a parent
 * inflate a detached view and pass it through bind, whose tag check gates construction. With no
 * layout variables, invalidateAll, hasPendingBindings and executeBindings only move mDirtyFlags
 * between 1 and 0.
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
import android.widget.TextView;

import com.suke.widget.SwitchButton;

import me.daltavia.R;

public class DaltaviaViewSwitchBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Resource id to bindings slot, using slots 1 to 5; slot 0 holds the root LinearLayout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final View bottomDivide;
    public final TextView largeTitleText;
    private long mDirtyFlags;
    private final LinearLayout rootLayout;
    public final TextView smallTitleText;
    public final SwitchButton switchButton;
    public final View upDivide;

    static {
        sViewsWithIds.put(R.id.upDivide, 1);
        sViewsWithIds.put(R.id.largeTitleText, 2);
        sViewsWithIds.put(R.id.smallTitleText, 3);
        sViewsWithIds.put(R.id.switchButton, 4);
        sViewsWithIds.put(R.id.bottomDivide, 5);
    }

    public DaltaviaViewSwitchBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Starts with all bits set; invalidateAll at the end of the constructor replaces this with
        // 1.
        this.mDirtyFlags = -1;
        // The size 6 is the root slot plus the highest index, 5. Each cast below relies on the
        // layout declaring that view with a matching class.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.bottomDivide = (View) bindings[5];
        this.largeTitleText = (TextView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // Removes the layout marker tag once the root is captured; setRootTag then links the root
        // view to this binding.
        this.rootLayout.setTag(null);
        this.smallTitleText = (TextView) bindings[3];
        this.switchButton = (SwitchButton) bindings[4];
        this.upDivide = (View) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Runs outside the lock, so only the flag write is guarded.
        requestRebind();
    }

    /**
     * Stays true until executeBindings has run at least once after the last invalidateAll.
     */
    public boolean hasPendingBindings() {
        boolean pending;
        synchronized (this) {
            pending = this.mDirtyFlags != 0;
        }
        return pending;
    }

    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared for this layout, so every id is rejected.
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // Clearing the flags is the whole rebind, because there are no expressions to apply to
            // the views.
            this.mDirtyFlags = 0;
        }
    }

    public static DaltaviaViewSwitchBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaViewSwitchBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.daltavia_view_switch, root, attachToRoot, bindingComponent);
    }

    public static DaltaviaViewSwitchBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaViewSwitchBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // A null parent leaves the inflated row detached; the caller must add binding.getRoot() to
        // a container itself.
        return bind(inflater.inflate(R.layout.daltavia_view_switch, null, false), bindingComponent);
    }

    public static DaltaviaViewSwitchBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaViewSwitchBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view not inflated from daltavia_view_switch, including one with no tag, with a
        // RuntimeException rather than a ClassCastException later.
        if ("layout/daltavia_view_switch_0".equals(view.getTag())) {
            return new DaltaviaViewSwitchBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
