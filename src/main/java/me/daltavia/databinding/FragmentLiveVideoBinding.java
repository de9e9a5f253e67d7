/*
 * Gives typed access to the views of the fragment_live_video layout, which has no variables,
 * expressions or includes. The constructor has mapBindings fill a thirteen-slot array, with slot 0
 * the root and 1 to 12 the ids in sViewsWithIds, then casts each slot into a public field.
 * mDirtyFlags holds a single bit that invalidateAll sets and executeBindings clears, both under
 * the instance lock. Since nothing is bound, a rebind only clears that bit. Instances come from
 * the static inflate and bind methods, and bind checks the root's layout tag first.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.daltavia.R;

public class FragmentLiveVideoBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null because the layout includes no other binding layouts.
        sIncludes = null;
        // For example, R.id.mask maps to slot 12, which the constructor reads into the mask field;
        // adding an id here means raising the slot count passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.liveLayout, 1);
        sViewsWithIds.put(R.id.presenterView, 2);
        sViewsWithIds.put(R.id.maleView, 3);
        sViewsWithIds.put(R.id.femaleView, 4);
        sViewsWithIds.put(R.id.bottomView, 5);
        sViewsWithIds.put(R.id.loadLayout, 6);
        sViewsWithIds.put(R.id.loadText, 7);
        sViewsWithIds.put(R.id.progressBar, 8);
        sViewsWithIds.put(R.id.top_float_view, 9);
        sViewsWithIds.put(R.id.giftSendAndEffectView, 10);
        sViewsWithIds.put(R.id.loading, 11);
        sViewsWithIds.put(R.id.mask, 12);
    }
    // views
    public final com.daltavia.view.VideoBottomView bottomView;
    public final com.daltavia.view.VideoAudienceView femaleView;
    public final com.daltavia.view.GiftSendAndEffectView giftSendAndEffectView;
    public final android.widget.LinearLayout liveLayout;
    public final android.widget.RelativeLayout loadLayout;
    public final android.widget.TextView loadText;
    public final com.daltavia.view.Loading loading;
    public final com.daltavia.view.VideoAudienceView maleView;
    public final android.view.View mask;
    private final android.widget.RelativeLayout mboundView0;
    public final com.daltavia.view.VideoPresenterView presenterView;
    public final com.daltavia.view.Loading progressBar;
    public final com.daltavia.view.TopFloatView topFloatView;

    /**
     * Begins as all ones, then invalidateAll sets exactly 0x1, the only flag this class defines.
     */
    private long mDirtyFlags = -1L;
    public FragmentLiveVideoBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero local observers, which is why onFieldChange has no cases.
        super(bindingComponent, root, 0);
        // Thirteen slots: the root plus twelve ids, so the highest slot is 12.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.bottomView = (com.daltavia.view.VideoBottomView) bindings[5];
        this.femaleView = (com.daltavia.view.VideoAudienceView) bindings[4];
        this.giftSendAndEffectView = (com.daltavia.view.GiftSendAndEffectView) bindings[10];
        this.liveLayout = (android.widget.LinearLayout) bindings[1];
        this.loadLayout = (android.widget.RelativeLayout) bindings[6];
        this.loadText = (android.widget.TextView) bindings[7];
        this.loading = (com.daltavia.view.Loading) bindings[11];
        this.maleView = (com.daltavia.view.VideoAudienceView) bindings[3];
        this.mask = (android.view.View) bindings[12];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Removes the layout marker from the root; setRootTag then links the root to this binding.
        this.mboundView0.setTag(null);
        this.presenterView = (com.daltavia.view.VideoPresenterView) bindings[2];
        // progressBar holds a com.daltavia.view.Loading, the same type as loading, not an
        // android.widget.ProgressBar.
        this.progressBar = (com.daltavia.view.Loading) bindings[8];
        this.topFloatView = (com.daltavia.view.TopFloatView) bindings[9];
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the lone flag, so hasPendingBindings reports true until the requested
                // rebind runs.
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
        // With no declared variables, any id is refused.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so every notification is ignored.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock leaves later invalidations for the next
        // pass. No view is updated because nothing is bound.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static FragmentLiveVideoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentLiveVideoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentLiveVideoBinding>inflate(inflater, me.daltavia.R.layout.fragment_live_video, root, attachToRoot, bindingComponent);
    }
    public static FragmentLiveVideoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentLiveVideoBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached, then passes the tree through the tag check in bind.
        return bind(inflater.inflate(me.daltavia.R.layout.fragment_live_video, null, false), bindingComponent);
    }
    public static FragmentLiveVideoBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentLiveVideoBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws RuntimeException for a view from another layout or with no tag, before any cast
        // in the constructor runs.
        if (!"layout/fragment_live_video_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentLiveVideoBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
