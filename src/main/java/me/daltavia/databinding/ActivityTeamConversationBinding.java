/*
 * Binds the activity_team_conversation layout, which has no includes and no observed fields. The
 * constructor maps ten id-bearing views plus the root into an 11-slot array and casts each one
 * into a field. After its all-ones start, the dirty mask holds only bit 0x1: invalidateAll sets it
 * and executeBindings clears it, and no expressions are bound. The static inflate overloads end in
 * either DataBindingUtil.inflate or bind, and bind checks the root tag before constructing.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltavia.view.AudioRecordButton;
import com.daltavia.view.GiftSendAndEffectView;
import com.daltavia.view.Loading;
import com.daltavia.view.MsgInputView;
import com.daltavia.view.TitleBar;

import me.daltavia.R;

public class ActivityTeamConversationBinding extends ViewDataBinding {

    /**
     * No included layouts, so mapBindings receives null and every slot is a plain view.
     */
    private static final IncludedLayouts includes = null;
    /**
     * Maps view ids to slots 1 to 10. Slot 0 is the root, so the size passed to mapBindings is 11,
     * and a new id needs slot 11 and a larger size.
     */
    private static final SparseIntArray viewsWithIds;

    public final AudioRecordButton audioRecordButton;
    public final GiftSendAndEffectView giftSendAndEffectView;
    public final ImageView imageStartVideo;
    public final Loading loading;
    public final LinearLayout msgChoseLayout;
    public final MsgInputView msgInputView;
    public final TextView newMsgText;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final TitleBar titleBar;
    private final RelativeLayout rootLayout;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.titleBar, 1);
        viewsWithIds.put(R.id.swipeRefreshLayout, 2);
        viewsWithIds.put(R.id.recyclerView, 3);
        viewsWithIds.put(R.id.image_start_video, 4);
        viewsWithIds.put(R.id.msgChoseLayout, 5);
        viewsWithIds.put(R.id.msgInputView, 6);
        viewsWithIds.put(R.id.audioRecordButton, 7);
        viewsWithIds.put(R.id.newMsgText, 8);
        viewsWithIds.put(R.id.giftSendAndEffectView, 9);
        viewsWithIds.put(R.id.loading, 10);
    }

    /**
     * All bits are set until the constructor's invalidateAll narrows the mask to 0x1.
     */
    private long mDirtyFlags = -1;

    public ActivityTeamConversationBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observed local fields, which is why onFieldChange can always return false.
        super(bindingComponent, root, 0);
        // A cast below throws ClassCastException if the view at that slot in the layout changes
        // type.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, includes, viewsWithIds);
        this.audioRecordButton = (AudioRecordButton) bindings[7];
        this.giftSendAndEffectView = (GiftSendAndEffectView) bindings[9];
        this.imageStartVideo = (ImageView) bindings[4];
        this.loading = (Loading) bindings[10];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root's layout tag after mapping. setRootTag below then attaches this binding
        // to the root.
        this.rootLayout.setTag(null);
        this.msgChoseLayout = (LinearLayout) bindings[5];
        this.msgInputView = (MsgInputView) bindings[6];
        this.newMsgText = (TextView) bindings[8];
        this.recyclerView = (RecyclerView) bindings[3];
        this.swipeRefreshLayout = (SwipeRefreshLayout) bindings[2];
        this.titleBar = (TitleBar) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the only dirty bit under the lock and schedules a rebind. There are no includes to
     * invalidate.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Pending only while the flag word is nonzero, which lasts from invalidateAll until the next
     * executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Reads and zeroes the flags under the lock. No view is updated from them, so a pass only
     * clears the pending state.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * Uses the library's default binding component.
     */
    public static ActivityTeamConversationBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityTeamConversationBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil
                .<ActivityTeamConversationBinding>inflate(inflater, R.layout.activity_team_conversation, root, attachToRoot,
                        bindingComponent);
    }

    public static ActivityTeamConversationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and without attaching, then passes the view through bind.
     */
    public static ActivityTeamConversationBinding inflate(LayoutInflater inflater,
            DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_team_conversation, null, false), bindingComponent);
    }

    public static ActivityTeamConversationBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Throws RuntimeException unless the tag equals this layout's root tag. A null tag fails too,
     * because equals is called on the literal.
     */
    public static ActivityTeamConversationBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_team_conversation_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityTeamConversationBinding(bindingComponent, view);
    }
}
