/*
 * Keeps typed references to the team recommend layout's root RelativeLayout, its title and divider
 * TextViews, two team TextViews, a RecyclerView and a close image, all captured once in the
 * constructor. Static inflate and bind overloads produce instances; the overloads without a parent
 * inflate detached and go through bind, which accepts only a root carrying this layout's marker
 * tag. The binding holds no variables, so its flag handling only records whether the scheduled
 * rebind has run.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.daltavia.R;

public class DaltaviaViewTeamRecommendBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Resource id to bindings slot, slots 1 to 6; the close image takes the last slot and the root
     * keeps slot 0.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView imageClose;
    /**
     * Pending-rebind marker, guarded by the instance lock because several methods read and write
     * it.
     */
    private long mDirtyFlags;
    private final RelativeLayout rootLayout;
    public final RecyclerView recyclerview;
    public final TextView textDivider;
    public final TextView textTeamBeyond;
    public final TextView textTeamRecommend;
    public final TextView textTitle;

    static {
        sViewsWithIds.put(R.id.text_title, 1);
        sViewsWithIds.put(R.id.text_team_beyond, 2);
        sViewsWithIds.put(R.id.text_team_recommend, 3);
        sViewsWithIds.put(R.id.text_divider, 4);
        sViewsWithIds.put(R.id.recyclerview, 5);
        sViewsWithIds.put(R.id.image_close, 6);
    }

    public DaltaviaViewTeamRecommendBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Set to all bits before mapBindings; invalidateAll below leaves the value at 1.
        this.mDirtyFlags = -1;
        // The size 7 covers slot 0 plus the six ids. The RecyclerView comes back without an
        // adapter or layout manager, since this binding sets none.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.imageClose = (ImageView) bindings[6];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Drops the marker tag that bind checked; setRootTag then registers this binding on the
        // root.
        this.rootLayout.setTag(null);
        this.recyclerview = (RecyclerView) bindings[5];
        this.textDivider = (TextView) bindings[4];
        this.textTeamBeyond = (TextView) bindings[2];
        this.textTeamRecommend = (TextView) bindings[3];
        this.textTitle = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Requested after the lock is released, so another thread calling hasPendingBindings is
        // not blocked while the rebind is scheduled.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        boolean pending;
        synchronized (this) {
            // Nonzero flags, from construction or from a later invalidateAll, count as pending
            // work.
            pending = this.mDirtyFlags != 0;
        }
        return pending;
    }

    public boolean setVariable(int variableId, Object variable) {
        // With no layout variables, every variable id returns false.
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // The only effect of the rebind is that hasPendingBindings turns false.
            this.mDirtyFlags = 0;
        }
    }

    public static DaltaviaViewTeamRecommendBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaViewTeamRecommendBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // When attachToRoot is true, the inflated layout is added to root; when it is false, root
        // is only used for layout parameters.
        return DataBindingUtil.inflate(inflater, R.layout.daltavia_view_team_recommend, root, attachToRoot, bindingComponent);
    }

    public static DaltaviaViewTeamRecommendBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaViewTeamRecommendBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, then applies the same tag check through bind.
        return bind(inflater.inflate(R.layout.daltavia_view_team_recommend, null, false), bindingComponent);
    }

    public static DaltaviaViewTeamRecommendBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaViewTeamRecommendBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any other tag, including null, falls through to the RuntimeException below.
        if ("layout/daltavia_view_team_recommend_0".equals(view.getTag())) {
            return new DaltaviaViewTeamRecommendBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
