/*
 * Data binding class for the conversation screen, built around a RelativeLayout root. The
 * constructor maps the layout's views into an array by the slots set in the static block and keeps
 * the six views that have ids as public fields, so the activity reaches them without findViewById.
 * It declares no variables or observable fields, so the bind cycle only sets and clears one dirty
 * flag.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltavia.view.Loading;
import com.daltavia.view.MsgInputView;

import me.daltavia.R;

/**
 * Binding for the conversation screen: its title bar (back, the other member's name, delete),
 * the message list, the input bar and the loading circle.
 */
public class DaltaviaActivityConversationBinding extends ViewDataBinding {
    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView conversationBack;
    public final TextView conversationTitle;
    public final TextView conversationRemove;
    public final ListView conversationList;
    public final MsgInputView msgInputView;
    public final Loading conversationItemLoading;
    /**
     * Set to -1 in the constructor, marking every bit dirty, until invalidateAll sets it to 1.
     */
    private long mDirtyFlags;
    private final RelativeLayout rootLayout;

    static {
        // Each id gets a slot in the bindings array; slot 0 is the root, so the array holds 7
        // entries: the root plus six views.
        sViewsWithIds.put(R.id.conversation_back, 1);
        sViewsWithIds.put(R.id.conversation_title, 2);
        sViewsWithIds.put(R.id.conversation_remove, 3);
        sViewsWithIds.put(R.id.conversation_list, 4);
        sViewsWithIds.put(R.id.msgInputView, 5);
        sViewsWithIds.put(R.id.conversation_item_loading, 6);
    }

    public DaltaviaActivityConversationBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // mapBindings walks the root's view tree and puts each view with a listed id into its
        // slot.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.conversationBack = (TextView) bindings[1];
        this.conversationTitle = (TextView) bindings[2];
        this.conversationRemove = (TextView) bindings[3];
        this.conversationList = (ListView) bindings[4];
        this.msgInputView = (MsgInputView) bindings[5];
        this.conversationItemLoading = (Loading) bindings[6];
        // Each cast expects the layout to give that slot the listed type; a different type throws
        // ClassCastException here.
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root's plain tag before setRootTag records this binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        // Stays true from invalidateAll until executeBindings runs.
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is refused.
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no change ever calls for a rebind.
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to apply, so running a pending rebind only marks the binding clean.
            this.mDirtyFlags = 0;
        }
    }
}
