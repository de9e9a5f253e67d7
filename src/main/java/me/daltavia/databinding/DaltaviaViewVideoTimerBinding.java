/*
 * Wraps the daltavia_view_video_timer layout and exposes its seven id-bearing views, among them a
 * custom apply button, as public fields for callers to drive directly. Every factory method ends
 * in the constructor, which maps the tree once into an eight-slot array. No variables, includes or
 * observed fields exist here. The single dirty flag set during construction is cleared by the
 * first pass, and no view is written.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltavia.view.VideoLiveApplyButtonView;

import me.daltavia.R;

/**
 * Binding for daltavia_view_video_timer; it has no variables, no includes and no observed fields, so
 * it only holds view references.
 */
public class DaltaviaViewVideoTimerBinding extends ViewDataBinding {

    /**
     * Null since no other binding layouts are included here.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final VideoLiveApplyButtonView applyLiveBtn;
    public final RelativeLayout applyLiveLayout;
    public final TextView applySpendDesc;
    public final ImageView hangUpBtn;
    public final LinearLayout hangUpLayout;
    public final TextView hangUpText;
    private final RelativeLayout mboundView0;
    public final TextView timeText;
    /**
     * Starts as -1 with every bit set, until the constructor's invalidateAll narrows it to 1.
     */
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.applyLiveLayout, 1);
        sViewsWithIds.put(R.id.applyLiveBtn, 2);
        sViewsWithIds.put(R.id.applySpendDesc, 3);
        sViewsWithIds.put(R.id.hangUpLayout, 4);
        sViewsWithIds.put(R.id.timeText, 5);
        sViewsWithIds.put(R.id.hangUpBtn, 6);
        sViewsWithIds.put(R.id.hangUpText, 7);
    }

    public DaltaviaViewVideoTimerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Eight slots: the root at 0 and the seven ids above at 1 to 7, so applyLiveBtn is read
        // back from bindings[2].
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.applyLiveBtn = (VideoLiveApplyButtonView) bindings[2];
        this.applyLiveLayout = (RelativeLayout) bindings[1];
        this.applySpendDesc = (TextView) bindings[3];
        this.hangUpBtn = (ImageView) bindings[6];
        this.hangUpLayout = (LinearLayout) bindings[4];
        this.hangUpText = (TextView) bindings[7];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // The root was found by its binding tag; clearing it here leaves the tag free, and
        // setRootTag then ties this binding to the root.
        this.mboundView0.setTag(null);
        this.timeText = (TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag this binding uses, and it marks one full pass as pending.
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
            // Clearing the flags is all this pass does, so hasPendingBindings returns false
            // afterwards until invalidateAll runs again.
            this.mDirtyFlags = 0;
        }
    }

    public static DaltaviaViewVideoTimerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaViewVideoTimerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.daltavia_view_video_timer, root, attachToRoot, bindingComponent);
    }

    public static DaltaviaViewVideoTimerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaViewVideoTimerBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated with a null parent and passed straight to bind, so this path skips
        // DataBindingUtil's layout lookup.
        return bind(inflater.inflate(R.layout.daltavia_view_video_timer, null, false), bindingComponent);
    }

    public static DaltaviaViewVideoTimerBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaViewVideoTimerBinding bind(View view, DataBindingComponent bindingComponent) {
        // The literal's equals tolerates a null tag, so untagged views reach the RuntimeException
        // below rather than a NullPointerException.
        if ("layout/daltavia_view_video_timer_0".equals(view.getTag())) {
            return new DaltaviaViewVideoTimerBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
