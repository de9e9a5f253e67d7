/*
 * Wraps a view tree inflated from the daltavia_view_video_bottom layout and exposes its id-bearing
 * views as public fields, so callers read and change those views directly. Every static inflate
 * and bind path ends in the constructor. The constructor maps the tree once into a nine-slot array
 * and casts each slot to its field. A dirty flag is kept only so the binding runtime sees one
 * pending pass after construction, and that pass clears the flag without touching any view.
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
 * Binding for the daltavia_view_video_bottom layout; it declares no variables and no observed fields,
 * so it only looks up views and never writes to them.
 */
public class DaltaviaViewVideoBottomBinding extends ViewDataBinding {

    /**
     * Null because this layout pulls in no other binding layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the array mapBindings returns; slot 0 is the root, which is
     * found by its tag rather than by an id.
     */
    private static final SparseIntArray sViewsWithIds;
    public final TextView femaleInfoBtn;
    public final LinearLayout femaleScoreLayout;
    public final TextView femaleScoreText;
    public final LinearLayout includeLayout;
    public final TextView maleInfoBtn;
    public final LinearLayout maleScoreLayout;
    public final TextView maleScoreText;
    public final LinearLayout scoreLayout;
    private final RelativeLayout mboundView0;
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.includeLayout, 1);
        sViewsWithIds.put(R.id.scoreLayout, 2);
        sViewsWithIds.put(R.id.maleScoreLayout, 3);
        sViewsWithIds.put(R.id.maleInfoBtn, 4);
        sViewsWithIds.put(R.id.maleScoreText, 5);
        sViewsWithIds.put(R.id.femaleScoreLayout, 6);
        sViewsWithIds.put(R.id.femaleInfoBtn, 7);
        sViewsWithIds.put(R.id.femaleScoreText, 8);
    }

    public DaltaviaViewVideoBottomBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Nine slots: the root at 0 plus the eight ids above, so for example the view with id
        // femaleInfoBtn lands in bindings[7].
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.femaleInfoBtn = (TextView) bindings[7];
        this.femaleScoreLayout = (LinearLayout) bindings[6];
        this.femaleScoreText = (TextView) bindings[8];
        this.includeLayout = (LinearLayout) bindings[1];
        this.maleInfoBtn = (TextView) bindings[4];
        this.maleScoreLayout = (LinearLayout) bindings[3];
        this.maleScoreText = (TextView) bindings[5];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the tag mapBindings used to find the root; setRootTag below then attaches this
        // binding to the root view.
        this.mboundView0.setTag(null);
        this.scoreLayout = (LinearLayout) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment rather than OR: with nothing else to track, bit 1 alone marks a
            // full pass as pending.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        boolean pending;
        synchronized (this) {
            pending = this.mDirtyFlags != 0;
        }
        return pending;
    }

    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // Resetting the flags is the whole pass, so hasPendingBindings stays false until
            // invalidateAll runs again.
            this.mDirtyFlags = 0;
        }
    }

    public static DaltaviaViewVideoBottomBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaViewVideoBottomBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater,  R.layout.daltavia_view_video_bottom, root, attachToRoot, bindingComponent);
    }

    public static DaltaviaViewVideoBottomBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaViewVideoBottomBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's layout parameters are not resolved against a
        // container, and calls bind directly instead of going through DataBindingUtil's lookup.
        return bind(inflater.inflate( R.layout.daltavia_view_video_bottom, null, false), bindingComponent);
    }

    public static DaltaviaViewVideoBottomBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaViewVideoBottomBinding bind(View view, DataBindingComponent bindingComponent) {
        // Calling equals on the literal makes a null tag fail the check rather than throw
        // NullPointerException; any mismatch ends in the RuntimeException below.
        if ("layout/daltavia_view_video_bottom_0".equals(view.getTag())) {
            return new DaltaviaViewVideoBottomBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
