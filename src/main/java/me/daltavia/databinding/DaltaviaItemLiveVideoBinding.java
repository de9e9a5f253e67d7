/*
 * Wraps one lobby grid cell's view tree and exposes nine views, covering the title, live state,
 * the WaveView, the female seat's two avatars and info text, and the matchmaker's avatar and
 * nickname. The constructor maps them into slots 1 to 9 over the root FrameLayout in slot 0,
 * clears the root's marker and requests a rebind. Because the layout binds no expressions,
 * executeBindings only clears the flag.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltavia.view.WaveView;

import me.daltavia.R;

/**
 * Binding for one video room in the lobby grid: title, live state, the female guest's seat with
 * its mic wave, and the matchmaker who hosts.
 */
public class DaltaviaItemLiveVideoBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Slot numbers follow the field order, starting at 1 with layout and ending at 9 with
     * txt_matchmaker_nickname.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final LinearLayout layout;
    public final TextView txtTitle;
    public final TextView txtLiveState;
    public final WaveView iconLiving;
    public final ImageView imgFemaleAvatar;
    public final ImageView imgFemaleDefaultAvatar;
    public final TextView txtFemaleInfo;
    public final ImageView imgMatchmakerAvatar;
    public final TextView txtMatchmakerNickname;
    /**
     * Nonzero while a rebind is pending. The constructor first sets it to -1 and then to 1 through
     * invalidateAll.
     */
    private long mDirtyFlags;
    private final FrameLayout rootLayout;

    static {
        sViewsWithIds.put(R.id.layout, 1);
        sViewsWithIds.put(R.id.txt_title, 2);
        sViewsWithIds.put(R.id.txt_live_state, 3);
        sViewsWithIds.put(R.id.icon_living, 4);
        sViewsWithIds.put(R.id.img_female_avatar, 5);
        sViewsWithIds.put(R.id.img_female_default_avatar, 6);
        sViewsWithIds.put(R.id.txt_female_info, 7);
        sViewsWithIds.put(R.id.img_matchmaker_avatar, 8);
        sViewsWithIds.put(R.id.txt_matchmaker_nickname, 9);
    }

    public DaltaviaItemLiveVideoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // The count of 10 must be one more than the highest slot above, or the cast for slot 9
        // would fall outside the array.
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.layout = (LinearLayout) bindings[1];
        this.txtTitle = (TextView) bindings[2];
        this.txtLiveState = (TextView) bindings[3];
        this.iconLiving = (WaveView) bindings[4];
        this.imgFemaleAvatar = (ImageView) bindings[5];
        this.imgFemaleDefaultAvatar = (ImageView) bindings[6];
        this.txtFemaleInfo = (TextView) bindings[7];
        this.imgMatchmakerAvatar = (ImageView) bindings[8];
        this.txtMatchmakerNickname = (TextView) bindings[9];
        this.rootLayout = (FrameLayout) bindings[0];
        // Clears the layout marker on the root so that setRootTag can store this binding on it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Schedules a pass that ends in executeBindings, the only place where the flag returns to
        // 0.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads the flag under the same lock that guards every write.
            return this.mDirtyFlags != 0;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            // No view properties are set here, because the layout has no expressions.
            this.mDirtyFlags = 0;
        }
    }
}
