/*
 * Gives typed access to the views of the activity_creat_moments layout, for a layout that declares
 * no variables. A static table gives each view id a slot, mapBindings fills a six-slot array from
 * the root, and the constructor casts each slot into its field. Every inflate and bind factory
 * ends in the constructor, and bind first checks the root's layout tag. The dirty flag starts
 * fully set, is set to 1 by invalidateAll and is cleared by executeBindings, which has nothing
 * else to apply.
 */
package me.daltavia.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.daltavia.view.Loading;
import com.daltavia.view.TitleBar;

import me.daltavia.R;

public class ActivityCreatMomentsBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 1);
        sViewsWithIds.put(R.id.layout_edit, 2);
        sViewsWithIds.put(R.id.edit_content, 3);
        sViewsWithIds.put(R.id.gridView, 4);
        sViewsWithIds.put(R.id.loading, 5);
    }
    // views
    public final EditText editContent;
    public final GridView gridView;
    public final RelativeLayout layoutEdit;
    public final Loading loading;
    private final RelativeLayout mboundView0;
    public final TitleBar titleBar;

    /**
     * -1L sets all 64 bits so the binding starts dirty, and the invalidateAll call in the
     * constructor then sets it to 1.
     */
    private long mDirtyFlags = -1L;

    public ActivityCreatMomentsBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 0 tracks no observable fields, which matches onFieldChange returning false.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.editContent = (EditText) bindings[3];
        this.gridView = (GridView) bindings[4];
        this.layoutEdit = (RelativeLayout) bindings[2];
        this.loading = (Loading) bindings[5];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the layout tag that bind checked from the slot-0 view once the views are mapped.
        this.mboundView0.setTag(null);
        this.titleBar = (TitleBar) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Returns false for every id, since the layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        // Only takes and clears the flag under the lock, so hasPendingBindings turns false.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActivityCreatMomentsBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ActivityCreatMomentsBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityCreatMomentsBinding>inflate(inflater, me.daltavia.R.layout.activity_creat_moments, root, attachToRoot, bindingComponent);
    }

    public static ActivityCreatMomentsBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ActivityCreatMomentsBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root gets no layout params from one, and bind then
        // checks its tag.
        return bind(inflater.inflate(me.daltavia.R.layout.activity_creat_moments, null, false), bindingComponent);
    }

    public static ActivityCreatMomentsBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ActivityCreatMomentsBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any root whose tag differs is refused with a RuntimeException naming the tag found,
        // before any slot is cast.
        if (!"layout/activity_creat_moments_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCreatMomentsBinding(bindingComponent, view);
    }
}
