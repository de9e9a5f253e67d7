/*
 * Wraps an inflated daltavia_item_team row so callers get typed references to its root and its
 * fifteen views that carry ids, without looking each one up. Every static inflate and bind factory
 * ends in the constructor. The constructor maps the view tree once into a sixteen-slot array,
 * casts each slot to its field, attaches this binding to the root and schedules a first pass.
 * Because nothing is bound from data, callers change the views directly through the public fields,
 * and the rebind pass only resets the dirty flag.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.daltavia.R;

/**
 * View binding for the daltavia_item_team layout; it declares no variables, so it only hands out view
 * references and never writes to the views.
 */
public class DaltaviaItemTeamBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns; slot 0 belongs to the
     * root, which is found by its layout tag rather than an id, so the ids take slots 1 to 15.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.text_divider, 1);
        sViewsWithIds.put(R.id.layout_team, 2);
        sViewsWithIds.put(R.id.layout_team_avatar, 3);
        sViewsWithIds.put(R.id.img_team_avatar, 4);
        sViewsWithIds.put(R.id.text_item_unread, 5);
        sViewsWithIds.put(R.id.layout_team_name, 6);
        sViewsWithIds.put(R.id.text_team_name, 7);
        sViewsWithIds.put(R.id.text_team_role, 8);
        sViewsWithIds.put(R.id.layout_mute, 9);
        sViewsWithIds.put(R.id.image_mute, 10);
        sViewsWithIds.put(R.id.text_belive, 11);
        sViewsWithIds.put(R.id.text_team_desc, 12);
        sViewsWithIds.put(R.id.text_team_owner_info, 13);
        sViewsWithIds.put(R.id.text_team_location, 14);
        sViewsWithIds.put(R.id.text_team_count, 15);
    }
    // views
    public final android.widget.ImageView imageMute;
    public final android.widget.ImageView imgTeamAvatar;
    public final android.widget.LinearLayout layoutItem;
    public final android.widget.LinearLayout layoutMute;
    public final android.widget.RelativeLayout layoutTeam;
    public final android.widget.RelativeLayout layoutTeamAvatar;
    public final android.widget.LinearLayout layoutTeamName;
    public final android.widget.TextView textBelive;
    public final android.widget.TextView textDivider;
    public final android.widget.TextView textItemUnread;
    public final android.widget.TextView textTeamCount;
    public final android.widget.TextView textTeamDesc;
    public final android.widget.TextView textTeamLocation;
    public final android.widget.TextView textTeamName;
    public final android.widget.TextView textTeamOwnerInfo;
    public final android.widget.TextView textTeamRole;

    public DaltaviaItemTeamBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 16 is the slot count: the root at 0 plus the 15 ids above. For example
        // R.id.text_team_name is registered at 7, so bindings[7] is the view cast to TextView for
        // textTeamName; a view of another type at that id throws ClassCastException here.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.imageMute = (android.widget.ImageView) bindings[10];
        this.imgTeamAvatar = (android.widget.ImageView) bindings[4];
        this.layoutItem = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag that bind checked, now that mapping has found the root.
        this.layoutItem.setTag(null);
        this.layoutMute = (android.widget.LinearLayout) bindings[9];
        this.layoutTeam = (android.widget.RelativeLayout) bindings[2];
        this.layoutTeamAvatar = (android.widget.RelativeLayout) bindings[3];
        this.layoutTeamName = (android.widget.LinearLayout) bindings[6];
        this.textBelive = (android.widget.TextView) bindings[11];
        this.textDivider = (android.widget.TextView) bindings[1];
        this.textItemUnread = (android.widget.TextView) bindings[5];
        this.textTeamCount = (android.widget.TextView) bindings[15];
        this.textTeamDesc = (android.widget.TextView) bindings[12];
        this.textTeamLocation = (android.widget.TextView) bindings[14];
        this.textTeamName = (android.widget.TextView) bindings[7];
        this.textTeamOwnerInfo = (android.widget.TextView) bindings[13];
        this.textTeamRole = (android.widget.TextView) bindings[8];
        // Stores this binding on the root view so that DataBindingUtil can return this instance
        // for that view later.
        setRootTag(root);
        // Replaces the all-ones start value with 1 and queues the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Set rather than ORed, since a single bit is the whole dirty state of a binding
                // with no variables.
                mDirtyFlags = 0x1L;
        }
        // Schedules executePendingBindings instead of running it now, so several invalidations
        // before the next frame lead to one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock that invalidateAll and executeBindings hold when they write
        // the flags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
            // No variables are declared, so every id is reported as not handled.
            return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call registered zero observed fields, so no change notification can mark this
        // binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags under the lock; with no expressions there is no view to
            // write, so the pass only makes hasPendingBindings return false.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set so the binding counts as pending until the constructor's
     * invalidateAll narrows it to 1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public static DaltaviaItemTeamBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaItemTeamBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates against the given parent and builds this binding from the
        // result; with attachToRoot true the row is added to root, with false root only supplies
        // LayoutParams.
        return DataBindingUtil.<DaltaviaItemTeamBinding>inflate(inflater, R.layout.daltavia_item_team, root, attachToRoot, bindingComponent);
    }
    public static DaltaviaItemTeamBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaItemTeamBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // With no parent, the root's layout_* attributes produce no LayoutParams; the new view
        // then goes through the same tag check as bind.
        return bind(inflater.inflate(R.layout.daltavia_item_team, null, false), bindingComponent);
    }
    public static DaltaviaItemTeamBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaItemTeamBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A null tag or a tag from another layout fails equals and throws with the tag it found,
        // before any slot is cast.
        if (!"layout/daltavia_item_team_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DaltaviaItemTeamBinding(bindingComponent, view);
    }
}
