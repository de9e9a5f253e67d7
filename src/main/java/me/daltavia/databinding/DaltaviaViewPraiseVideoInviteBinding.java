/*
 * Keeps typed references to the praise video invite layout's root and its thirteen id-bearing
 * children: a close image, an avatar container, female and male images, seven numbered images, a
 * commit button and a Loading view. The constructor captures all of them once, from the array that
 * mapBindings fills. The inflate overloads with a parent hand off to DataBindingUtil; the others
 * inflate a detached view and pass it through bind, whose tag check must succeed before
 * construction. The layout declares no variables, so the dirty-flag methods only track whether the
 * first rebind has run.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.daltavia.view.Loading;

import me.daltavia.R;

public class DaltaviaViewPraiseVideoInviteBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each view's resource id to its slot in the bindings array; slot 0 is kept for the root,
     * so these entries use slots 1 to 13.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final Button btnCommit;
    public final ImageView image0;
    public final ImageView image1;
    public final ImageView image2;
    public final ImageView image3;
    public final ImageView image4;
    public final ImageView image5;
    public final ImageView image6;
    public final ImageView imageClose;
    public final ImageView imageFemale;
    public final ImageView imageMale;
    public final RelativeLayout layoutAvatar;
    public final Loading progressBar;
    /**
     * Nonzero means a rebind is pending; it is read and written only under the instance lock,
     * because invalidateAll, hasPendingBindings and executeBindings all share it.
     */
    private long mDirtyFlags;
    private final RelativeLayout rootLayout;

    static {
        sViewsWithIds.put(R.id.image_close, 1);
        sViewsWithIds.put(R.id.layout_avatar, 2);
        sViewsWithIds.put(R.id.image_female, 3);
        sViewsWithIds.put(R.id.image_male, 4);
        sViewsWithIds.put(R.id.image_0, 5);
        sViewsWithIds.put(R.id.image_1, 6);
        sViewsWithIds.put(R.id.image_2, 7);
        sViewsWithIds.put(R.id.image_3, 8);
        sViewsWithIds.put(R.id.image_4, 9);
        sViewsWithIds.put(R.id.image_5, 10);
        sViewsWithIds.put(R.id.image_6, 11);
        sViewsWithIds.put(R.id.btn_commit, 12);
        sViewsWithIds.put(R.id.progressBar, 13);
    }

    public DaltaviaViewPraiseVideoInviteBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // All bits are set so the binding counts as pending from the start; invalidateAll below
        // narrows this to 1.
        this.mDirtyFlags = -1;
        // The size 14 is the root slot plus the largest index in sViewsWithIds (13); a smaller
        // size would leave no room for the highest slots.
        Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.btnCommit = (Button) bindings[12];
        this.image0 = (ImageView) bindings[5];
        this.image1 = (ImageView) bindings[6];
        this.image2 = (ImageView) bindings[7];
        this.image3 = (ImageView) bindings[8];
        this.image4 = (ImageView) bindings[9];
        this.image5 = (ImageView) bindings[10];
        this.image6 = (ImageView) bindings[11];
        this.imageClose = (ImageView) bindings[1];
        this.imageFemale = (ImageView) bindings[3];
        this.imageMale = (ImageView) bindings[4];
        this.layoutAvatar = (RelativeLayout) bindings[2];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the layout marker tag that bind matched, once the root has been captured;
        // setRootTag then ties the root view to this binding.
        this.rootLayout.setTag(null);
        this.progressBar = (Loading) bindings[13];
        setRootTag(root);
        // Marks the binding dirty and schedules its first executeBindings.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Called after the synchronized block, so scheduling the rebind does not hold this
        // binding's lock.
        requestRebind();
    }

    /**
     * True from construction until executeBindings clears the flags, and true again after each
     * invalidateAll.
     */
    public boolean hasPendingBindings() {
        boolean pending;
        synchronized (this) {
            pending = this.mDirtyFlags != 0;
        }
        return pending;
    }

    /**
     * The layout declares no variables, so every variable id is refused with false.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * There are no binding expressions, so the only effect is to reset the flags to 0, which makes
     * hasPendingBindings report false.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static DaltaviaViewPraiseVideoInviteBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaViewPraiseVideoInviteBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.daltavia_view_praise_video_invite, root, attachToRoot, bindingComponent);
    }

    public static DaltaviaViewPraiseVideoInviteBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaViewPraiseVideoInviteBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then routes the view through bind so the
        // tag check still runs.
        return bind(inflater.inflate(R.layout.daltavia_view_praise_video_invite, null, false), bindingComponent);
    }

    public static DaltaviaViewPraiseVideoInviteBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaViewPraiseVideoInviteBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view with a null or different tag fails this equals call and goes on to the exception.
        if ("layout/daltavia_view_praise_video_invite_0".equals(view.getTag())) {
            return new DaltaviaViewPraiseVideoInviteBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
