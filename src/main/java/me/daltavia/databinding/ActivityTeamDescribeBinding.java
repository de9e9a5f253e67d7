/*
 * Binds the activity_team_describe layout, whose thirteen id-bearing views and root are mapped
 * into a 14-slot array and cast into fields when the binding is built. There are no includes, no
 * variables and no observed fields. The dirty mask is only used to track a full rebind through bit
 * 0x1: invalidateAll sets it and executeBindings clears it without touching any view. Callers get
 * an instance through the static inflate overloads or through bind, which first checks the root
 * tag.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltavia.view.Loading;
import com.daltavia.view.SwitchItemView;

import me.daltavia.R;

public class ActivityTeamDescribeBinding extends ViewDataBinding {

    /**
     * Null because nothing is included, so mapBindings fills all slots with plain views.
     */
    private static final IncludedLayouts includes = null;
    /**
     * Maps view ids to slots 1 to 13, with slot 0 for the root. Each slot must stay below the size
     * 14 passed to mapBindings.
     */
    private static final SparseIntArray viewsWithIds;

    public final Button btnCommit;
    public final GridView griView;
    public final ImageView imgBack;
    public final ImageView imgEdit;
    public final ImageView imgTeamBg;
    public final Loading loading;
    public final RelativeLayout miVaviLeftLayout;
    public final RelativeLayout moreLayout;
    public final SwitchItemView switchItemView;
    public final TextView textTeamDesc;
    public final TextView textTeamFemaleNum;
    public final TextView textTeamId;
    public final TextView textTeamName;
    private final RelativeLayout rootLayout;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.img_team_bg, 1);
        viewsWithIds.put(R.id.mi_vavi_left_layout, 2);
        viewsWithIds.put(R.id.img_back, 3);
        viewsWithIds.put(R.id.img_edit, 4);
        viewsWithIds.put(R.id.text_team_id, 5);
        viewsWithIds.put(R.id.text_team_name, 6);
        viewsWithIds.put(R.id.text_team_desc, 7);
        viewsWithIds.put(R.id.text_team_female_num, 8);
        viewsWithIds.put(R.id.griView, 9);
        viewsWithIds.put(R.id.moreLayout, 10);
        viewsWithIds.put(R.id.switchItemView, 11);
        viewsWithIds.put(R.id.btn_commit, 12);
        viewsWithIds.put(R.id.loading, 13);
    }

    /**
     * Every bit is set at first. The constructor's invalidateAll replaces this with 0x1.
     */
    private long mDirtyFlags = -1;

    public ActivityTeamDescribeBinding(DataBindingComponent bindingComponent, View root) {
        // No observed local fields, so there is nothing for onFieldChange to route.
        super(bindingComponent, root, 0);
        // A layout change that puts a different view type at a slot makes the matching cast below
        // throw ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, includes, viewsWithIds);
        this.btnCommit = (Button) bindings[12];
        this.griView = (GridView) bindings[9];
        this.imgBack = (ImageView) bindings[3];
        this.imgEdit = (ImageView) bindings[4];
        this.imgTeamBg = (ImageView) bindings[1];
        this.loading = (Loading) bindings[13];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Drops the root's layout tag once mapping no longer needs it. setRootTag then stores this
        // binding on the root.
        this.rootLayout.setTag(null);
        this.miVaviLeftLayout = (RelativeLayout) bindings[2];
        this.moreLayout = (RelativeLayout) bindings[10];
        this.switchItemView = (SwitchItemView) bindings[11];
        this.textTeamDesc = (TextView) bindings[7];
        this.textTeamFemaleNum = (TextView) bindings[8];
        this.textTeamId = (TextView) bindings[5];
        this.textTeamName = (TextView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets bit 0x1 under the lock and asks for a rebind. There are no nested bindings to
     * invalidate.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True from invalidateAll until executeBindings zeroes the mask.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No cases exist, so every variable id returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
        }
        return false;
    }

    /**
     * Always false, since this binding observes no fields.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Swaps the flags to zero under the lock. Nothing else is bound, so a pass only ends the
     * pending state.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActivityTeamDescribeBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * When attachToRoot is false, root only lends layout parameters to the inflated view.
     */
    public static ActivityTeamDescribeBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil
                .<ActivityTeamDescribeBinding>inflate(inflater, R.layout.activity_team_describe, root, attachToRoot,
                        bindingComponent);
    }

    public static ActivityTeamDescribeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates unattached with no parent and hands the view to bind.
     */
    public static ActivityTeamDescribeBinding inflate(LayoutInflater inflater,
            DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_team_describe, null, false), bindingComponent);
    }

    public static ActivityTeamDescribeBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Throws RuntimeException unless the tag equals this layout's root tag. A null tag also
     * throws, because equals is called on the literal.
     */
    public static ActivityTeamDescribeBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_team_describe_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityTeamDescribeBinding(bindingComponent, view);
    }
}
