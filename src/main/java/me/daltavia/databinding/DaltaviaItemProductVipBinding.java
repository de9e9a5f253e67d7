/*
 * Constructing the binding maps the inflated LinearLayout root and its seven views with ids into
 * final fields in one mapBindings pass, using the slots set in sViewsWithIds. Callers get an
 * instance from an inflate overload, which either delegates to DataBindingUtil or inflates without
 * a parent and passes the result to bind. bind refuses any view not tagged as this layout's root.
 * No variables exist, so the dirty-flag cycle clears a flag and changes no view.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.daltavia.R;

/**
 * Binding for the daltavia_item_product_vip layout; no variables, only view references by id.
 */
public class DaltaviaItemProductVipBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * View id to array slot for mapBindings; slot 0 is reserved for the root LinearLayout.
     */
    private static final SparseIntArray sViewsWithIds;
    public final TextView desc;
    public final RelativeLayout itemProductsLayout;
    /**
     * Starts at -1, meaning a rebind is pending; invalidateAll sets 1 and executeBindings sets 0.
     */
    private long mDirtyFlags = -1;
    private final LinearLayout mboundView0;
    /**
     * A TextView whose view id is R.id.root; it is not the layout's root view, which is
     * mboundView0.
     */
    public final TextView root;
    public final TextView textExtra;
    public final TextView textPrice;
    public final RelativeLayout textPriceLayout;
    public final TextView textTime;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_products_layout, 1);
        sViewsWithIds.put(R.id.text_price_layout, 2);
        sViewsWithIds.put(R.id.text_time, 3);
        sViewsWithIds.put(R.id.desc, 4);
        sViewsWithIds.put(R.id.text_extra, 5);
        sViewsWithIds.put(R.id.text_price, 6);
        sViewsWithIds.put(R.id.root, 7);
    }

    public DaltaviaItemProductVipBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Array size 8 covers slot 0 plus slots 1 to 7.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.desc = (TextView) bindings[4];
        this.itemProductsLayout = (RelativeLayout) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout marker tag that bind matched against.
        this.mboundView0.setTag(null);
        // this.root is the TextView field; the bare root here is the constructor parameter, the
        // inflated root view.
        this.root = (TextView) bindings[7];
        this.textExtra = (TextView) bindings[5];
        this.textPrice = (TextView) bindings[6];
        this.textPriceLayout = (RelativeLayout) bindings[2];
        this.textTime = (TextView) bindings[3];
        // root is the constructor parameter, which shadows the TextView field, so the binding is
        // attached to the layout root.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Pending from construction or invalidateAll until executeBindings runs.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Any variable id is rejected, since the layout declares none.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clears the pending flag; there are no expressions to evaluate.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static DaltaviaItemProductVipBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaItemProductVipBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.daltavia_item_product_vip, root, attachToRoot, bindingComponent);
    }

    public static DaltaviaItemProductVipBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaItemProductVipBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // No parent is given, so the root gets no layout params from one.
        return bind(inflater.inflate(R.layout.daltavia_item_product_vip, null, false), bindingComponent);
    }

    public static DaltaviaItemProductVipBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaItemProductVipBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only the tagged root of this layout passes; since the constructor nulls the tag, binding
        // the same root twice throws.
        if ("layout/daltavia_item_product_vip_0".equals(view.getTag())) {
            return new DaltaviaItemProductVipBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
