/*
 * The constructor walks the inflated view tree once with mapBindings and keeps the root and seven
 * views with ids in final fields, with slot numbers taken from sViewsWithIds. The static inflate
 * overloads either hand off to DataBindingUtil or inflate with no parent and call bind, which
 * accepts only a root tagged for this layout. With no variables, the rebind cycle only moves
 * mDirtyFlags between pending and clear, and no view is ever written.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltavia.view.GuardianGiftView;

import me.daltavia.R;

/**
 * Binding for the daltavia_item_guradian layout; it declares no variables and only exposes views by
 * id.
 */
public class DaltaviaItemGuradianBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the array mapBindings returns; slot 0 is the root, and
     * slots 1 to 7 fill the fields below.
     */
    private static final SparseIntArray sViewsWithIds;
    public final GuardianGiftView guradianView1;
    public final GuardianGiftView guradianView2;
    public final ImageView imageAvatar;
    public final RelativeLayout layoutGuradian;
    public final RelativeLayout layoutNoGuradian;
    /**
     * Nonzero means a rebind is pending: it is -1 at creation, invalidateAll sets 1 and
     * executeBindings clears it to 0.
     */
    private long mDirtyFlags = -1;
    private final RelativeLayout mboundView0;
    public final TextView textGiftCount;
    public final TextView textNickname;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_guradian, 1);
        sViewsWithIds.put(R.id.image_avatar, 2);
        sViewsWithIds.put(R.id.guradianView1, 3);
        sViewsWithIds.put(R.id.guradianView2, 4);
        sViewsWithIds.put(R.id.text_gift_count, 5);
        sViewsWithIds.put(R.id.text_nickname, 6);
        sViewsWithIds.put(R.id.layout_no_guradian, 7);
    }

    public DaltaviaItemGuradianBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 8 slots: the root at 0 plus the seven ids listed above.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.guradianView1 = (GuardianGiftView) bindings[3];
        this.guradianView2 = (GuardianGiftView) bindings[4];
        this.imageAvatar = (ImageView) bindings[2];
        this.layoutGuradian = (RelativeLayout) bindings[1];
        this.layoutNoGuradian = (RelativeLayout) bindings[7];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // The root's tag held the layout marker that bind checks; it is cleared once the views are
        // mapped.
        this.mboundView0.setTag(null);
        this.textGiftCount = (TextView) bindings[5];
        this.textNickname = (TextView) bindings[6];
        // Attaches this binding to the root view so DataBindingUtil can find it from the view
        // later.
        setRootTag(root);
        // Marks the binding dirty and asks for a rebind, which here only clears the flag.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * True from construction or invalidateAll until executeBindings has run.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is refused with false.
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only clears the flag under the lock; no view is updated.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static DaltaviaItemGuradianBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaItemGuradianBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.daltavia_item_guradian, root, attachToRoot, bindingComponent);
    }

    public static DaltaviaItemGuradianBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaItemGuradianBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated with a null parent, so the root gets no layout params from a parent; bind then
        // checks its tag.
        return bind(inflater.inflate(R.layout.daltavia_item_guradian, null, false), bindingComponent);
    }

    public static DaltaviaItemGuradianBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaItemGuradianBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view from another layout throws, and so does a root already bound here, since the
        // constructor cleared its tag to null.
        if ("layout/daltavia_item_guradian_0".equals(view.getTag())) {
            return new DaltaviaItemGuradianBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
