/*
 * Binds the activity_live layout. The constructor maps the inflated view tree into a 21-slot array
 * and casts each slot into a field, and six included layouts become nested bindings in slots 2 to
 * 7. The long mDirtyFlags is guarded by the instance lock and records which includes changed (bits
 * 0x1 to 0x20) or that everything must rebind (0x40). onFieldChange sets those bits,
 * hasPendingBindings reads them, and executeBindings clears them and then runs each include's
 * pending bindings. The static inflate and bind methods are the entry points, and bind refuses any
 * view whose tag isn't this layout's root tag.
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

import com.daltavia.view.LaughterView;
import com.daltavia.view.LiveBgMusicView;
import com.daltavia.view.LiveSOSView;
import com.daltavia.view.Loading;
import com.daltavia.view.MarqueeView;
import com.daltavia.view.SendGiftsView;
import com.daltavia.view.ShowRoseEffectView;
import com.daltavia.view.SuperGiftView;

import me.daltavia.R;

public class ActivityLiveBinding extends ViewDataBinding {

    /**
     * Describes the six includes nested inside slot 1. It is sized 21 to match the slot count
     * passed to mapBindings.
     */
    private static final IncludedLayouts includes;
    /**
     * Maps view ids to slots 8 to 20, because slots 0 to 7 hold the root, layoutLive and the six
     * includes. Every slot index must stay below the size 21 used here and in the constructor.
     */
    private static final SparseIntArray viewsWithIds;

    public final ImageView bg;
    public final LiveBgMusicView bgMusic;
    public final DaltaviaItemLiveDynamicBinding dynamic;
    public final DaltaviaItemLiveInputLayoutBinding footer;
    public final SendGiftsView giftLayout;
    public final DaltaviaItemLiveHeaderBinding header;
    public final LaughterView laughterView;
    public final RelativeLayout layoutLive;
    public final RelativeLayout layoutLoading;
    public final DaltaviaItemLiveMicApplyBinding miApply;
    public final MarqueeView notice;
    public final LinearLayout noticeLayout;
    public final Loading progressBar;
    public final ShowRoseEffectView roses;
    public final LiveSOSView sosView;
    public final DaltaviaItemLiveSpecialEffectBinding specialEffect;
    public final DaltaviaItemLiveStageBinding stage;
    public final SuperGiftView superGift;
    public final TextView txtLoading;
    public final LinearLayout vipChat;
    /**
     * Slot 0 of the mapped array, the root view itself.
     */
    private final RelativeLayout rootLayout;

    static {
        includes = new ViewDataBinding.IncludedLayouts(21);
        // The includes sit inside slot 1 (layoutLive). The names, the slot numbers and the layout
        // ids are parallel arrays, so their order must stay aligned. For example,
        // "daltavia_item_live_stage" goes to slot 3 and R.layout.daltavia_item_live_stage.
        includes.setIncludes(1,
                new String[]{"daltavia_item_live_header", "daltavia_item_live_stage",
                        "daltavia_item_live_input_layout", "daltavia_item_live_dynamic",
                        "daltavia_item_live_special_effect", "daltavia_item_live_mic_apply"},
                new int[]{2, 3, 4, 5, 6, 7},
                new int[]{R.layout.daltavia_item_live_header, R.layout.daltavia_item_live_stage,
                        R.layout.daltavia_item_live_input_layout, R.layout.daltavia_item_live_dynamic,
                        R.layout.daltavia_item_live_special_effect,
                        R.layout.daltavia_item_live_mic_apply});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.bg, 8);
        viewsWithIds.put(R.id.notice_layout, 9);
        viewsWithIds.put(R.id.notice, 10);
        viewsWithIds.put(R.id.vip_chat, 11);
        viewsWithIds.put(R.id.roses, 12);
        viewsWithIds.put(R.id.laughterView, 13);
        viewsWithIds.put(R.id.sosView, 14);
        viewsWithIds.put(R.id.bg_music, 15);
        viewsWithIds.put(R.id.gift_layout, 16);
        viewsWithIds.put(R.id.superGift, 17);
        viewsWithIds.put(R.id.layout_loading, 18);
        viewsWithIds.put(R.id.txtLoading, 19);
        viewsWithIds.put(R.id.progressBar, 20);
    }

    /**
     * Starts with every bit set, and the constructor's invalidateAll call replaces this with 0x40
     * before any pass runs. Bits 0x1, 0x2, 0x4, 0x8, 0x10 and 0x20 mark changes in miApply,
     * dynamic, footer, specialEffect, stage and header in that order.
     */
    private long mDirtyFlags = -1;

    public ActivityLiveBinding(DataBindingComponent bindingComponent, View root) {
        // The 6 is the number of observed local fields, matching the ids 0 to 5 that onFieldChange
        // routes.
        super(bindingComponent, root, 6);
        // mapBindings walks the tree once and fills every slot. Each cast below throws
        // ClassCastException if the view at that slot in the layout changes type.
        final Object[] bindings = mapBindings(bindingComponent, root, 21, includes, viewsWithIds);
        this.bg = (ImageView) bindings[8];
        this.bgMusic = (LiveBgMusicView) bindings[15];
        this.dynamic = (DaltaviaItemLiveDynamicBinding) bindings[5];
        this.footer = (DaltaviaItemLiveInputLayoutBinding) bindings[4];
        this.giftLayout = (SendGiftsView) bindings[16];
        this.header = (DaltaviaItemLiveHeaderBinding) bindings[2];
        this.laughterView = (LaughterView) bindings[13];
        this.layoutLive = (RelativeLayout) bindings[1];
        // Clears the tag that let mapBindings find slot 1. The root's tag is cleared the same way,
        // and setRootTag then attaches this binding to the root view.
        this.layoutLive.setTag(null);
        this.layoutLoading = (RelativeLayout) bindings[18];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.miApply = (DaltaviaItemLiveMicApplyBinding) bindings[7];
        this.notice = (MarqueeView) bindings[10];
        this.noticeLayout = (LinearLayout) bindings[9];
        this.progressBar = (Loading) bindings[20];
        this.roses = (ShowRoseEffectView) bindings[12];
        this.sosView = (LiveSOSView) bindings[14];
        this.specialEffect = (DaltaviaItemLiveSpecialEffectBinding) bindings[6];
        this.stage = (DaltaviaItemLiveStageBinding) bindings[3];
        this.superGift = (SuperGiftView) bindings[17];
        this.txtLoading = (TextView) bindings[19];
        this.vipChat = (LinearLayout) bindings[11];
        setRootTag(root);
        // Marks everything dirty and schedules the first pass, so a new binding reports pending
        // work.
        invalidateAll();
    }

    /**
     * Sets the full-rebind bit 0x40 under the lock, then invalidates each include before
     * requesting a rebind, so this binding and all six includes are pending together. The plain
     * assignment drops any include bits that were already set.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x40L;
        }
        header.invalidateAll();
        stage.invalidateAll();
        footer.invalidateAll();
        dynamic.invalidateAll();
        specialEffect.invalidateAll();
        miApply.invalidateAll();
        requestRebind();
    }

    /**
     * Stops at the first source of pending work: first this binding's own flags, then each include
     * in the same order as invalidateAll. It returns false only when all seven report nothing.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (header.hasPendingBindings()) {
            return true;
        }
        if (stage.hasPendingBindings()) {
            return true;
        }
        if (footer.hasPendingBindings()) {
            return true;
        }
        if (dynamic.hasPendingBindings()) {
            return true;
        }
        if (specialEffect.hasPendingBindings()) {
            return true;
        }
        if (miApply.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * The switch has no cases, so every variable id is refused with false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
        }
        return false;
    }

    /**
     * Routes a change by local field id: 0 to miApply, 1 to dynamic, 2 to footer, 3 to
     * specialEffect, 4 to stage and 5 to header. Any other id returns false. As an example, header
     * with fieldId 0 ORs in 0x20 and returns true, while header with fieldId 7 sets nothing and
     * returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeMiApply((DaltaviaItemLiveMicApplyBinding) object, fieldId);
            case 1:
                return onChangeDynamic((DaltaviaItemLiveDynamicBinding) object, fieldId);
            case 2:
                return onChangeFooter((DaltaviaItemLiveInputLayoutBinding) object, fieldId);
            case 3:
                return onChangeSpecialEffec((DaltaviaItemLiveSpecialEffectBinding) object, fieldId);
            case 4:
                return onChangeStage((DaltaviaItemLiveStageBinding) object, fieldId);
            case 5:
                return onChangeHeader((DaltaviaItemLiveHeaderBinding) object, fieldId);
        }
        return false;
    }

    /**
     * Reacts only to fieldId 0. The OR keeps bits already set by the other includes.
     */
    private boolean onChangeMiApply(DaltaviaItemLiveMicApplyBinding MiApply, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeDynamic(DaltaviaItemLiveDynamicBinding Dynamic, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeFooter(DaltaviaItemLiveInputLayoutBinding Footer, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }

    /**
     * Same pattern as the other handlers, using bit 0x8. Any fieldId other than 0 is ignored.
     */
    private boolean onChangeSpecialEffec(DaltaviaItemLiveSpecialEffectBinding SpecialEffec,
            int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeStage(DaltaviaItemLiveStageBinding Stage, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
        }
        return false;
    }

    /**
     * Bit 0x20 is the highest include bit, just below the full-rebind bit 0x40.
     */
    private boolean onChangeHeader(DaltaviaItemLiveHeaderBinding Header, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
        }
        return false;
    }

    /**
     * Copies and zeroes the flags in one locked step, so a bit set by another thread after the
     * copy survives for the next pass. It then flushes each include in the order invalidateAll
     * uses.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        header.executePendingBindings();
        stage.executePendingBindings();
        footer.executePendingBindings();
        dynamic.executePendingBindings();
        specialEffect.executePendingBindings();
        miApply.executePendingBindings();
    }

    /**
     * Falls back to the library's default binding component.
     */
    public static ActivityLiveBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * DataBindingUtil inflates activity_live and builds the binding. When attachToRoot is false,
     * root only supplies layout parameters.
     */
    public static ActivityLiveBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil
                .<ActivityLiveBinding>inflate(inflater, R.layout.activity_live, root, attachToRoot,
                        bindingComponent);
    }

    public static ActivityLiveBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and without attaching, then sends the view through bind's tag check.
     */
    public static ActivityLiveBinding inflate(LayoutInflater inflater,
            DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_live, null, false), bindingComponent);
    }

    public static ActivityLiveBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Calls equals on the literal, so a null tag also fails and throws. This keeps a view from
     * another layout from being mapped into the wrong slots.
     */
    public static ActivityLiveBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_live_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLiveBinding(bindingComponent, view);
    }
}
