/*
 * Wraps the permission dialog's view tree so callers reach its message text and grant button as
 * fields. inflate builds the tree and hands it to bind, which checks the root's layout tag before
 * the constructor maps views into slots. The layout has no variables or expressions, so a rebind
 * only clears the dirty flag.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.daltavia.R;

/**
 * Binding for the permission request dialog: the text that names the missing permissions and
 * the button that asks for them.
 */
public class DaltaviaDialogRequestPermissionsBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the array that mapBindings returns: contentText goes to slot 1 and
     * grantButton to slot 2, while the tagged root fills slot 0.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView contentText;
    public final Button grantButton;
    /**
     * A nonzero value means a rebind is pending; only the value 1 is ever set, because the layout
     * has no expressions to track separately.
     */
    private long mDirtyFlags;
    private final LinearLayout rootLayout;

    static {
        sViewsWithIds.put(R.id.contentText, 1);
        sViewsWithIds.put(R.id.grantButton, 2);
    }

    public DaltaviaDialogRequestPermissionsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // The count of 3 covers slots 0 to 2. mapBindings walks the tree and places each listed
        // view in its slot, so the casts below must match the map above.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.contentText = (TextView) bindings[1];
        this.grantButton = (Button) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // Removes the layout marker string from the root so that setRootTag can attach this
        // binding to that view.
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
            // Reports true from construction until executeBindings first runs, because
            // invalidateAll sets the flag to 1.
            return this.mDirtyFlags != 0;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is refused by returning false.
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            // With nothing to bind, clearing the flag is the whole rebind.
            this.mDirtyFlags = 0;
        }
    }

    public static DaltaviaDialogRequestPermissionsBinding inflate(LayoutInflater inflater) {
        // Inflating with a null parent and attachToRoot false returns the detached root, which is
        // then bound with the default component.
        return bind(inflater.inflate(R.layout.daltavia_dialog_request_permissions, null, false), DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaDialogRequestPermissionsBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root of this layout carries this tag string. Any other tag, null included, falls
        // through to the exception, whose message shows the tag that was found.
        if ("layout/daltavia_dialog_request_permissions_0".equals(view.getTag())) {
            return new DaltaviaDialogRequestPermissionsBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
