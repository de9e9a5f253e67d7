/*
 * Wraps one room row of a lobby list and exposes ten views, including the wave-animated avatar,
 * the theme, two host texts, the guest text, two alternative inner layouts and the count text. The
 * constructor maps them into slots 1 to 10 over the root FrameLayout, clears the root's marker,
 * attaches the binding and requests a rebind. With no expressions, each rebind only resets the
 * dirty flag.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltavia.view.WaveView;

import me.daltavia.R;

/**
 * Binding for one room row in a lobby list: the avatar with its mic wave, theme, hosts, guest and
 * the team's member count.
 */
public class DaltaviaItemLiveViewBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Ids take slots 1 to 10 in field order. Because the two hosts have separate ids, they fill
     * slots 5 and 6.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final RelativeLayout daltaviaLoveLiveItemLayout;
    public final WaveView iconLiving;
    public final ImageView daltaviaLoveLiveItemAvatar;
    public final TextView daltaviaLoveLiveItemTheme;
    public final TextView daltaviaLoveLiveItemHost;
    public final TextView daltaviaVideoLiveItemHost;
    public final TextView daltaviaLoveLiveItemGuest;
    public final LinearLayout layoutLive;
    public final LinearLayout layoutVideo;
    public final TextView textCount;
    /**
     * A nonzero value marks a pending rebind. It is set to -1 at construction, then to 1 by
     * invalidateAll, and back to 0 by executeBindings.
     */
    private long mDirtyFlags;
    private final FrameLayout rootLayout;

    static {
        sViewsWithIds.put(R.id.daltavia_love_live_item_layout, 1);
        sViewsWithIds.put(R.id.icon_living, 2);
        sViewsWithIds.put(R.id.daltavia_love_live_item_avatar, 3);
        sViewsWithIds.put(R.id.daltavia_love_live_item_theme, 4);
        sViewsWithIds.put(R.id.daltavia_love_live_item_host, 5);
        sViewsWithIds.put(R.id.daltavia_video_live_item_host, 6);
        sViewsWithIds.put(R.id.daltavia_love_live_item_guest, 7);
        sViewsWithIds.put(R.id.layout_live, 8);
        sViewsWithIds.put(R.id.layout_video, 9);
        sViewsWithIds.put(R.id.text_count, 10);
    }

    public DaltaviaItemLiveViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Eleven slots cover the root in slot 0 and the ten listed views. An id missing from the
        // tree leaves its field null.
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.daltaviaLoveLiveItemLayout = (RelativeLayout) bindings[1];
        this.iconLiving = (WaveView) bindings[2];
        this.daltaviaLoveLiveItemAvatar = (ImageView) bindings[3];
        this.daltaviaLoveLiveItemTheme = (TextView) bindings[4];
        this.daltaviaLoveLiveItemHost = (TextView) bindings[5];
        this.daltaviaVideoLiveItemHost = (TextView) bindings[6];
        this.daltaviaLoveLiveItemGuest = (TextView) bindings[7];
        this.layoutLive = (LinearLayout) bindings[8];
        this.layoutVideo = (LinearLayout) bindings[9];
        this.textCount = (TextView) bindings[10];
        this.rootLayout = (FrameLayout) bindings[0];
        // Clears the root's marker tag before setRootTag attaches this binding to the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Marks the binding dirty under the lock before the rebind is requested.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true until executeBindings resets the flag.
            return this.mDirtyFlags != 0;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        // No variables exist in this layout, so every id is refused.
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are bound, so this always returns false.
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
