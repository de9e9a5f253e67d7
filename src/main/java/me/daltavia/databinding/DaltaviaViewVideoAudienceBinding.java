/*
 * Keeps typed references to the video audience layout: its root, a background image, a
 * VideoPlayerView, a middle icon and text, an audience info block with avatar and report controls,
 * hang-up and gift buttons, bottom nickname and info rows, a mic indicator, a countdown view and a
 * TextLoadingView. The constructor captures all twenty-four id-bearing views plus the root in one
 * mapBindings pass. Static inflate and bind overloads create instances; the overloads without a
 * parent inflate a detached view and pass it through bind's tag check. No variables are declared,
 * so invalidateAll, hasPendingBindings and executeBindings only move mDirtyFlags between 1 and 0
 * and never touch the views.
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

import com.daltavia.view.SingleGiftButton;
import com.daltavia.view.TextLoadingView;
import com.daltavia.view.VideoLiveCountDownView;
import com.daltavia.view.VideoPlayerView;

import me.daltavia.R;

public class DaltaviaViewVideoAudienceBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Resource id to bindings slot, 1 to 24, with slot 0 for the root. The numbering fixes where
     * each field is read from in the constructor, so inserting an id means renumbering both places
     * together.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final RelativeLayout audienceInfoLayout;
    public final RelativeLayout audienceView;
    public final ImageView avatarImg;
    public final ImageView bgImg;
    public final TextView bottomBaseInfo;
    public final LinearLayout bottomInfoLayout;
    public final RelativeLayout bottomLayout;
    public final TextView bottomNickname;
    public final ImageView hangUpVideoBtn;
    public final ImageView hasRecordedImg;
    public final ImageView imgReport;
    public final ImageView micImg;
    public final LinearLayout micLayout;
    public final ImageView middleIcon;
    public final LinearLayout middleLayout;
    public final TextView middleText;
    /**
     * Nonzero while a rebind is pending; guarded by the instance lock in every method that touches
     * it.
     */
    private long mDirtyFlags;
    public final ImageView sendGiftBtn;
    public final SingleGiftButton singleRoseBtn;
    public final SingleGiftButton smashEggsBtn;
    public final TextLoadingView textLoadingView;
    public final TextView textState;
    public final LinearLayout videoLayout;
    public final VideoLiveCountDownView videoLiveCountDownView;
    public final VideoPlayerView videoPlayerView;
    public final TextView waitInviteText;

    static {
        sViewsWithIds.put(R.id.bgImg, 1);
        sViewsWithIds.put(R.id.videoPlayerView, 2);
        sViewsWithIds.put(R.id.videoLayout, 3);
        sViewsWithIds.put(R.id.middleLayout, 4);
        sViewsWithIds.put(R.id.middleIcon, 5);
        sViewsWithIds.put(R.id.middleText, 6);
        sViewsWithIds.put(R.id.audienceInfoLayout, 7);
        sViewsWithIds.put(R.id.avatarImg, 8);
        sViewsWithIds.put(R.id.waitInviteText, 9);
        sViewsWithIds.put(R.id.hasRecordedImg, 10);
        sViewsWithIds.put(R.id.imgReport, 11);
        sViewsWithIds.put(R.id.textState, 12);
        sViewsWithIds.put(R.id.hangUpVideoBtn, 13);
        sViewsWithIds.put(R.id.smashEggsBtn, 14);
        sViewsWithIds.put(R.id.singleRoseBtn, 15);
        sViewsWithIds.put(R.id.sendGiftBtn, 16);
        sViewsWithIds.put(R.id.bottomLayout, 17);
        sViewsWithIds.put(R.id.bottomInfoLayout, 18);
        sViewsWithIds.put(R.id.bottomNickname, 19);
        sViewsWithIds.put(R.id.bottomBaseInfo, 20);
        sViewsWithIds.put(R.id.micLayout, 21);
        sViewsWithIds.put(R.id.micImg, 22);
        sViewsWithIds.put(R.id.videoLiveCountDownView, 23);
        sViewsWithIds.put(R.id.textLoadingView, 24);
    }

    public DaltaviaViewVideoAudienceBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // All bits are set before mapping; invalidateAll at the end of the constructor narrows
        // this to 1.
        this.mDirtyFlags = -1;
        // The size 25 is the root slot plus the highest index, 24. A view whose class differs from
        // its field's cast throws ClassCastException during construction.
        Object[] bindings = mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds);
        this.audienceInfoLayout = (RelativeLayout) bindings[7];
        // Here the root is exposed publicly as audienceView, unlike the other bindings, where the
        // root is a private field.
        this.audienceView = (RelativeLayout) bindings[0];
        // Clears the marker tag that bind matched; setRootTag below then associates this binding
        // with the root.
        this.audienceView.setTag(null);
        this.avatarImg = (ImageView) bindings[8];
        this.bgImg = (ImageView) bindings[1];
        this.bottomBaseInfo = (TextView) bindings[20];
        this.bottomInfoLayout = (LinearLayout) bindings[18];
        this.bottomLayout = (RelativeLayout) bindings[17];
        this.bottomNickname = (TextView) bindings[19];
        this.hangUpVideoBtn = (ImageView) bindings[13];
        this.hasRecordedImg = (ImageView) bindings[10];
        this.imgReport = (ImageView) bindings[11];
        this.micImg = (ImageView) bindings[22];
        this.micLayout = (LinearLayout) bindings[21];
        this.middleIcon = (ImageView) bindings[5];
        this.middleLayout = (LinearLayout) bindings[4];
        this.middleText = (TextView) bindings[6];
        this.sendGiftBtn = (ImageView) bindings[16];
        // Both gift buttons share the SingleGiftButton class and differ only by id: slot 15 here,
        // slot 14 for smashEggsBtn.
        this.singleRoseBtn = (SingleGiftButton) bindings[15];
        this.smashEggsBtn = (SingleGiftButton) bindings[14];
        this.textLoadingView = (TextLoadingView) bindings[24];
        this.textState = (TextView) bindings[12];
        this.videoLayout = (LinearLayout) bindings[3];
        this.videoLiveCountDownView = (VideoLiveCountDownView) bindings[23];
        // The player view is only captured; this binding does no setup on it.
        this.videoPlayerView = (VideoPlayerView) bindings[2];
        this.waitInviteText = (TextView) bindings[9];
        setRootTag(root);
        // Leaves the binding dirty with a rebind requested, so hasPendingBindings is true until
        // that rebind runs.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Scheduled after the synchronized block, so the lock covers only the flag write.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        boolean pending;
        synchronized (this) {
            // Reports any nonzero flag value as pending, whether it comes from construction or
            // from invalidateAll.
            pending = this.mDirtyFlags != 0;
        }
        return pending;
    }

    public boolean setVariable(int variableId, Object variable) {
        // The layout has no variables, so every id is refused with false.
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a change never asks for a rebind.
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // With nothing to bind, this reset is the whole rebind, and it makes
            // hasPendingBindings false.
            this.mDirtyFlags = 0;
        }
    }

    public static DaltaviaViewVideoAudienceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaViewVideoAudienceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The parent supplies layout parameters, and attachToRoot decides whether the inflated
        // layout is added to it.
        return DataBindingUtil.inflate(inflater, R.layout.daltavia_view_video_audience, root, attachToRoot, bindingComponent);
    }

    public static DaltaviaViewVideoAudienceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaViewVideoAudienceBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // A null parent means the root is not attached to anything; the caller must add
        // binding.getRoot() to a container itself.
        return bind(inflater.inflate(R.layout.daltavia_view_video_audience, null, false), bindingComponent);
    }

    public static DaltaviaViewVideoAudienceBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaViewVideoAudienceBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged with this layout's marker is accepted; a null or foreign tag leads to
        // the RuntimeException below.
        if ("layout/daltavia_view_video_audience_0".equals(view.getTag())) {
            return new DaltaviaViewVideoAudienceBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
