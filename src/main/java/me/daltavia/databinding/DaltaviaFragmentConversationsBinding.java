/*
 * Wraps an inflated conversations screen layout and gives typed, final references to the root and
 * sixteen views found by id. Every static inflate and bind path ends in the constructor, which
 * maps the view tree into an array and casts each slot to its field. The layout declares no
 * variables or observed fields, so setVariable and onFieldChange always return false and
 * executeBindings only clears the dirty flags. mDirtyFlags is shared state guarded by
 * synchronized(this): invalidateAll sets it, hasPendingBindings reads it and executeBindings
 * resets it to zero.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.daltavia.view.Loading;
import com.daltavia.view.TopFloatView;

import me.daltavia.R;

public class DaltaviaFragmentConversationsBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns. Slot 0 is reserved for
     * the tagged root, so the ids use slots 1 through 16.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final LinearLayout conversationLayout;
    public final XRecyclerView conversationRecyclerView;
    public final TextView conversationsCupid;
    public final GridView conversationsGridview;
    public final LinearLayout conversationsLayoutCupid;
    public final RelativeLayout conversationsNullData;
    public final TextView conversationsTxtMsg;
    public final ImageView imgFemale;
    public final ImageView imgMale;
    public final LinearLayout layoutFemale;
    public final LinearLayout layoutMale;
    public final RelativeLayout layoutSex;
    private final RelativeLayout mboundView0;
    /**
     * Bit set of pending work; any nonzero value means a rebind is outstanding.
     */
    private long mDirtyFlags;
    public final Loading progress;
    public final TextView textFemale;
    public final TextView textMale;
    public final TopFloatView topFloatView;
    public final View daltaviaNullDataLayout;

    static {
        sViewsWithIds.put(R.id.layout_sex, 1);
        sViewsWithIds.put(R.id.layout_female, 2);
        sViewsWithIds.put(R.id.img_female, 3);
        sViewsWithIds.put(R.id.text_female, 4);
        sViewsWithIds.put(R.id.layout_male, 5);
        sViewsWithIds.put(R.id.img_male, 6);
        sViewsWithIds.put(R.id.text_male, 7);
        sViewsWithIds.put(R.id.conversation_layout, 8);
        sViewsWithIds.put(R.id.conversations_layout_cupid, 9);
        sViewsWithIds.put(R.id.conversations_cupid, 10);
        sViewsWithIds.put(R.id.conversations_gridview, 11);
        sViewsWithIds.put(R.id.conversations_txt_msg, 12);
        sViewsWithIds.put(R.id.conversation_recyclerView, 13);
        sViewsWithIds.put(R.id.top_float_view, 14);
        sViewsWithIds.put(R.id.conversations_null_data, 15);
        sViewsWithIds.put(R.id.progress, 16);
    }

    public DaltaviaFragmentConversationsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // The size 17 is the root slot plus sixteen ids, so the highest index, 16 for
        // R.id.progress, still fits.
        Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        // Each cast must match the view class in the layout file, or construction fails with
        // ClassCastException.
        this.conversationLayout = (LinearLayout) bindings[8];
        this.conversationRecyclerView = (XRecyclerView) bindings[13];
        this.conversationsCupid = (TextView) bindings[10];
        this.conversationsGridview = (GridView) bindings[11];
        this.conversationsLayoutCupid = (LinearLayout) bindings[9];
        this.conversationsNullData = (RelativeLayout) bindings[15];
        this.conversationsTxtMsg = (TextView) bindings[12];
        this.imgFemale = (ImageView) bindings[3];
        this.imgMale = (ImageView) bindings[6];
        this.layoutFemale = (LinearLayout) bindings[2];
        this.layoutMale = (LinearLayout) bindings[5];
        this.layoutSex = (RelativeLayout) bindings[1];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the layout marker tag from the root once mapping has used it to recognise the
        // root.
        this.mboundView0.setTag(null);
        this.progress = (Loading) bindings[16];
        this.textFemale = (TextView) bindings[4];
        this.textMale = (TextView) bindings[7];
        this.topFloatView = (TopFloatView) bindings[14];
        // The empty-state layout, the same view as conversationsNullData.
        this.daltaviaNullDataLayout = (View) bindings[15];
        // conversationsNullData is the same object, so it loses its plain tag here as well.
        this.daltaviaNullDataLayout.setTag(null);
        // Attaches this binding to the root view so it can be looked up from the view later.
        setRootTag(root);
        // Runs last so that every field is assigned before the first rebind is scheduled.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Sets the single invalidate-all bit and replaces the -1 assigned in the constructor;
            // requestRebind then schedules executeBindings.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * No layout variables exist, so every variableId is rejected with false.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The flags are read and zeroed under the lock, so hasPendingBindings turns false as soon as
     * this runs.
     */
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static DaltaviaFragmentConversationsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaFragmentConversationsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The given parent supplies layout parameters even when attachToRoot is false.
        return DataBindingUtil.inflate(inflater, R.layout.daltavia_fragment_conversations, root, attachToRoot, bindingComponent);
    }

    public static DaltaviaFragmentConversationsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaFragmentConversationsBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so root-level layout parameters from the XML are not applied,
        // then checks the root through bind.
        return bind(inflater.inflate(R.layout.daltavia_fragment_conversations, null, false), bindingComponent);
    }

    public static DaltaviaFragmentConversationsBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaFragmentConversationsBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view from another layout, or one whose tag is null, fails this check and reaches the
        // throw below.
        if ("layout/daltavia_fragment_conversations_0".equals(view.getTag())) {
            return new DaltaviaFragmentConversationsBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
