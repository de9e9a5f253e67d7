/*
 * Wraps the daltavia_view_video_presenter layout and exposes its views, including several custom
 * view types, as public fields. One binding for the daltavia_view_presenter_info layout is nested
 * inside the mic container. The constructor maps the whole tree once into a 26-slot array and
 * casts each slot. After that, this binding only tracks dirtiness: it forwards invalidation,
 * pending checks and binding passes to the nested presenter-info binding. A change in that
 * binding's field 0 marks this one dirty through onFieldChange, and the next pass clears the flag
 * and runs the nested binding's pending work.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltavia.view.AgoraNetView;
import com.daltavia.view.LaughterView;
import com.daltavia.view.LiveSOSView;
import com.daltavia.view.SingleGiftButton;
import com.daltavia.view.TextLoadingView;
import com.daltavia.view.VideoLiveQueuingListView;
import com.daltavia.view.VideoPlayerView;

import me.daltavia.R;

/**
 * Binding for daltavia_view_video_presenter with 26 slots: the root, the mic container, one included
 * presenter-info binding and 23 plain views found by id.
 */
public class DaltaviaViewVideoPresenterBinding extends ViewDataBinding {

    /**
     * Slot 0 is the root, slot 1 is micLayout, slot 2 is the included binding, and the 23 ids
     * below fill slots 3 to 25.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(26);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView avatarImg;
    public final ImageView backImage;
    public final LaughterView laughterView;
    public final LinearLayout layoutActive;
    public final TextView liveMemberLeftText;
    public final TextView liveMemberText;
    public final RelativeLayout liveVideoTitle;
    public final DaltaviaViewPresenterInfoBinding matchmakerInfo;
    public final CardView matchmakerLayout;
    public final TextView matchmakerNickname;
    public final RelativeLayout memberAmountLayout;
    public final ImageView micImg;
    public final RelativeLayout micLayout;
    public final ImageView sendGiftBtn;
    public final SingleGiftButton singleRoseBtn;
    public final LiveSOSView sosView;
    public final TextLoadingView textLoadingView;
    public final TextView textMore;
    public final TextView textState;
    public final TextView title;
    public final GridView topGridView;
    public final AgoraNetView txtNetwork;
    public final LinearLayout videoLayout;
    public final VideoLiveQueuingListView videoLiveQueuingListView;
    public final VideoPlayerView videoPlayerView;
    private final RelativeLayout mboundView0;
    private long mDirtyFlags = -1;

    static {
        // The include sits inside slot 1, micLayout, and fills slot 2 with the binding for
        // daltavia_view_presenter_info.
        sIncludes.setIncludes(1, new String[]{"daltavia_view_presenter_info"}, new int[]{2}, new int[]{R.layout.daltavia_view_presenter_info});
        sViewsWithIds.put(R.id.liveVideoTitle, 3);
        sViewsWithIds.put(R.id.backImage, 4);
        sViewsWithIds.put(R.id.title, 5);
        sViewsWithIds.put(R.id.layout_active, 6);
        sViewsWithIds.put(R.id.topGridView, 7);
        sViewsWithIds.put(R.id.text_more, 8);
        sViewsWithIds.put(R.id.videoLiveQueuingListView, 9);
        sViewsWithIds.put(R.id.laughterView, 10);
        sViewsWithIds.put(R.id.sosView, 11);
        sViewsWithIds.put(R.id.matchmakerLayout, 12);
        sViewsWithIds.put(R.id.videoPlayerView, 13);
        sViewsWithIds.put(R.id.videoLayout, 14);
        sViewsWithIds.put(R.id.avatarImg, 15);
        sViewsWithIds.put(R.id.micImg, 16);
        sViewsWithIds.put(R.id.matchmakerNickname, 17);
        sViewsWithIds.put(R.id.textState, 18);
        sViewsWithIds.put(R.id.textLoadingView, 19);
        sViewsWithIds.put(R.id.singleRoseBtn, 20);
        sViewsWithIds.put(R.id.sendGiftBtn, 21);
        sViewsWithIds.put(R.id.memberAmountLayout, 22);
        sViewsWithIds.put(R.id.liveMemberLeftText, 23);
        sViewsWithIds.put(R.id.txtNetwork, 24);
        sViewsWithIds.put(R.id.liveMemberText, 25);
    }


    public DaltaviaViewVideoPresenterBinding(DataBindingComponent bindingComponent, View root) {
        // One local field id, 0, which onFieldChange reads as matchmakerInfo.
        super(bindingComponent, root, 1);
        // mapBindings puts each id's view in its listed slot; for example, avatarImg is mapped to
        // 15 and is read back from bindings[15] below. If a slot holds a view of a different
        // class, the cast that follows throws ClassCastException.
        Object[] bindings = mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds);
        this.avatarImg = (ImageView) bindings[15];
        this.backImage = (ImageView) bindings[4];
        this.laughterView = (LaughterView) bindings[10];
        this.layoutActive = (LinearLayout) bindings[6];
        this.liveMemberLeftText = (TextView) bindings[23];
        this.liveMemberText = (TextView) bindings[25];
        this.liveVideoTitle = (RelativeLayout) bindings[3];
        // Slot 2 holds a binding object rather than a view because it comes from the include.
        this.matchmakerInfo = (DaltaviaViewPresenterInfoBinding) bindings[2];
        this.matchmakerLayout = (CardView) bindings[12];
        this.matchmakerNickname = (TextView) bindings[17];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.memberAmountLayout = (RelativeLayout) bindings[22];
        this.micImg = (ImageView) bindings[16];
        this.micLayout = (RelativeLayout) bindings[1];
        // micLayout has no entry in sViewsWithIds, so mapBindings found it by its binding tag;
        // that tag is cleared once the view is mapped.
        this.micLayout.setTag(null);
        this.sendGiftBtn = (ImageView) bindings[21];
        this.singleRoseBtn = (SingleGiftButton) bindings[20];
        this.sosView = (LiveSOSView) bindings[11];
        this.textLoadingView = (TextLoadingView) bindings[19];
        this.textMore = (TextView) bindings[8];
        this.textState = (TextView) bindings[18];
        this.title = (TextView) bindings[5];
        this.topGridView = (GridView) bindings[7];
        this.txtNetwork = (AgoraNetView) bindings[24];
        this.videoLayout = (LinearLayout) bindings[14];
        this.videoLiveQueuingListView = (VideoLiveQueuingListView) bindings[9];
        this.videoPlayerView = (VideoPlayerView) bindings[13];
        // Stores this binding on the root so the binding can later be found from the view.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 marks a full pass and bit 1 marks a change in the included binding, so after
            // invalidateAll the flags read 2.
            this.mDirtyFlags = 2;
        }
        // The included binding keeps its own flags, so it has to be invalidated separately to
        // rebind with this one.
        this.matchmakerInfo.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Reached only when this binding's own flags are 0; pending work in the included binding
        // still counts.
        return this.matchmakerInfo.hasPendingBindings();
    }

    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Id 0 is the only local field; any other id returns false as unhandled.
                return onChangeMatchmakerIn((DaltaviaViewPresenterInfoBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeMatchmakerIn(DaltaviaViewPresenterInfoBinding matchmakerInfo, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    // For example, after a pass leaves the flags at 0, a change to field 0 sets
                    // them to 1, and hasPendingBindings returns true until the next pass.
                    this.mDirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // The nested pass runs after this binding's flags are cleared, so hasPendingBindings reads
        // false at the top level once both are done.
        this.matchmakerInfo.executePendingBindings();
    }

    public static DaltaviaViewVideoPresenterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaViewVideoPresenterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil maps the layout id to this binding class, inflating into root and
        // attaching only when attachToRoot is true.
        return DataBindingUtil.inflate(inflater, R.layout.daltavia_view_video_presenter, root, attachToRoot, bindingComponent);
    }

    public static DaltaviaViewVideoPresenterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaViewVideoPresenterBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // No parent is passed, so the root's layout parameters are not resolved against any
        // container before bind checks the tag.
        return bind(inflater.inflate(R.layout.daltavia_view_video_presenter, null, false), bindingComponent);
    }

    public static DaltaviaViewVideoPresenterBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaViewVideoPresenterBinding bind(View view, DataBindingComponent bindingComponent) {
        // An untagged view or one from another layout fails this check and reaches the
        // RuntimeException below.
        if ("layout/daltavia_view_video_presenter_0".equals(view.getTag())) {
            return new DaltaviaViewVideoPresenterBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
