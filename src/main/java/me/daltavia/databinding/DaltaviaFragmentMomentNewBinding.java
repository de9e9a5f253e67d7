/*
 * Binds the moment screen layout: one grid view found by id, plus an included header and footer
 * that arrive as their own binding objects. This binding observes those two child bindings as
 * fields, so a change reported by either one sets a dirty bit here. executeBindings then runs the
 * children's pending bindings in the same pass. invalidateAll and hasPendingBindings also cascade
 * to both children after handling this object's own flags.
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

import com.daltavia.view.MyGridView;

import me.daltavia.R;

public class DaltaviaFragmentMomentNewBinding extends ViewDataBinding {
    /**
     * Size 4 matches the binding array. The includes are registered under the root at slot 0 and
     * fill slots 1 and 2 with binding objects rather than views.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(4);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final MyGridView griView;
    private final LinearLayout mboundView0;
    /**
     * Bit 1 means the header changed, bit 2 the footer changed and bit 4 invalidate all.
     */
    private long mDirtyFlags;
    public final DaltaviaItemMomentsFooterBinding momentFooter;
    public final DaltaviaItemMomentHeaderBinding momentHeader;

    static {
        // The header goes to slot 1 and the footer to slot 2, each paired with its layout resource
        // by its position in the arrays.
        sIncludes.setIncludes(0, new String[]{"daltavia_item_moment_header", "daltavia_item_moments_footer"}, new int[]{1, 2}, new int[]{R.layout.daltavia_item_moment_header, R.layout.daltavia_item_moments_footer});
        sViewsWithIds.put(R.id.griView, 3);
    }

    public DaltaviaFragmentMomentNewBinding(DataBindingComponent bindingComponent, View root) {
        // The 2 is the number of locally observed fields: the header and footer bindings, which
        // onFieldChange numbers 0 and 1.
        super(bindingComponent, root, 2);
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.griView = (MyGridView) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.momentFooter = (DaltaviaItemMomentsFooterBinding) bindings[2];
        this.momentHeader = (DaltaviaItemMomentHeaderBinding) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Sets only the invalidate-all bit, then invalidates both children so the whole tree
            // rebinds and not just this level.
            this.mDirtyFlags = 4;
        }
        this.momentHeader.invalidateAll();
        this.momentFooter.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // The children are checked outside the lock. A child with work pending counts even when
        // this object's own flags are zero.
        if (this.momentHeader.hasPendingBindings()) {
            return true;
        }
        if (this.momentFooter.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the header and 1 is the footer, matching the two observed fields
        // declared in the constructor.
        switch (localFieldId) {
            case 0:
                return onChangeMomentHeader((DaltaviaItemMomentHeaderBinding) object, fieldId);
            case 1:
                return onChangeMomentFooter((DaltaviaItemMomentsFooterBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeMomentHeader(DaltaviaItemMomentHeaderBinding MomentHeader, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    // Only fieldId 0 marks the binding dirty. ORing keeps the other bits, so flags
                    // of 2 become 3. Any other id returns false and requests no rebind.
                    this.mDirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChangeMomentFooter(DaltaviaItemMomentsFooterBinding MomentFooter, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 2;
                }
                return true;
            default:
                return false;
        }
    }

    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // The children run after this object's flags are cleared, the header before the footer.
        this.momentHeader.executePendingBindings();
        this.momentFooter.executePendingBindings();
    }

    public static DaltaviaFragmentMomentNewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaFragmentMomentNewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.daltavia_fragment_moment_new, root, attachToRoot, bindingComponent);
    }

    public static DaltaviaFragmentMomentNewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaFragmentMomentNewBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.daltavia_fragment_moment_new, null, false), bindingComponent);
    }

    public static DaltaviaFragmentMomentNewBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaFragmentMomentNewBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged layout/daltavia_fragment_moment_new_0 is accepted; any other view,
        // including one with a null tag, throws.
        if ("layout/daltavia_fragment_moment_new_0".equals(view.getTag())) {
            return new DaltaviaFragmentMomentNewBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
