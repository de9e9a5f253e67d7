/*
 * Gives typed access to the eleven id-carrying views of the activity_cupid_video_invite layout and
 * its root, for a layout that declares no variables. The static table gives slots 1 to 11 by id,
 * mapBindings fills a twelve-slot array, and the constructor casts each slot into a field. Every
 * inflate and bind entry point goes through bind or DataBindingUtil, and bind rejects a root
 * without the expected layout tag. The dirty-flag methods only track whether a rebind is pending,
 * and executeBindings clears the flag and applies nothing.
 */
package me.daltavia.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltavia.view.Loading;
import com.daltavia.view.WaveView;

import me.daltavia.R;

public class ActivityCupidVideoInviteBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots run 1 through 11 in the order of these entries. Slot 0 is the root, so 11 ids need
        // the 12 slots passed to mapBindings below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.closeBtn, 1);
        sViewsWithIds.put(R.id.contentLayout, 2);
        sViewsWithIds.put(R.id.baseInfoLayout, 3);
        sViewsWithIds.put(R.id.waveView, 4);
        sViewsWithIds.put(R.id.avatar, 5);
        sViewsWithIds.put(R.id.baseInfo, 6);
        sViewsWithIds.put(R.id.recommendedReason, 7);
        sViewsWithIds.put(R.id.contentText, 8);
        sViewsWithIds.put(R.id.divide, 9);
        sViewsWithIds.put(R.id.joinLiveBtn, 10);
        sViewsWithIds.put(R.id.loading, 11);
    }
    // views
    public final ImageView avatar;
    public final TextView baseInfo;
    public final LinearLayout baseInfoLayout;
    public final RelativeLayout closeBtn;
    public final RelativeLayout contentLayout;
    public final TextView contentText;
    /**
     * Typed as a plain View, so only View methods are available on it.
     */
    public final View divide;
    public final Button joinLiveBtn;
    public final Loading loading;
    private final RelativeLayout mboundView0;
    public final TextView recommendedReason;
    public final WaveView waveView;

    /**
     * Starts at -1L with all bits set, and invalidateAll replaces it with 1.
     */
    private long mDirtyFlags = -1L;

    public ActivityCupidVideoInviteBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Passing 0 tracks no observable fields, which fits onFieldChange returning false for any
        // field.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        // Each cast must match the view the layout puts at that id, or building the binding throws
        // ClassCastException.
        this.avatar = (ImageView) bindings[5];
        this.baseInfo = (TextView) bindings[6];
        this.baseInfoLayout = (LinearLayout) bindings[3];
        this.closeBtn = (RelativeLayout) bindings[1];
        this.contentLayout = (RelativeLayout) bindings[2];
        this.contentText = (TextView) bindings[8];
        this.divide = (View) bindings[9];
        this.joinLiveBtn = (Button) bindings[10];
        this.loading = (Loading) bindings[11];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Removes the layout tag from the root once mapping is done.
        this.mboundView0.setTag(null);
        this.recommendedReason = (TextView) bindings[7];
        this.waveView = (WaveView) bindings[4];
        setRootTag(root);
        // Marks the binding dirty and asks for a rebind, so executeBindings runs once even though
        // it applies nothing.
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
        // Returns true from construction until executeBindings resets the flag to 0.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        // Reading and clearing under the lock means a concurrent invalidateAll either lands before
        // the reset or leaves a new flag for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActivityCupidVideoInviteBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ActivityCupidVideoInviteBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityCupidVideoInviteBinding>inflate(inflater, me.daltavia.R.layout.activity_cupid_video_invite, root, attachToRoot, bindingComponent);
    }

    public static ActivityCupidVideoInviteBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ActivityCupidVideoInviteBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // No parent is given, so the new root is bound directly and attachToRoot does not apply.
        return bind(inflater.inflate(me.daltavia.R.layout.activity_cupid_video_invite, null, false), bindingComponent);
    }

    public static ActivityCupidVideoInviteBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ActivityCupidVideoInviteBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any other tag, including none, throws before a field is cast, so a view from another
        // layout is never bound.
        if (!"layout/activity_cupid_video_invite_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCupidVideoInviteBinding(bindingComponent, view);
    }
}
