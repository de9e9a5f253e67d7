/*
 * Holds a prompt layout's close area and its image, a title, two descriptions, a chat description
 * and a commit button, found by one mapBindings pass in the constructor. View ids come from two R
 * classes: four from the imported one, and three, like the layout id, from me.daltavia.R. The
 * inflate overloads either hand off to DataBindingUtil or inflate with no parent and call bind,
 * which checks the root's layout tag first. Without variables, rebinding only clears mDirtyFlags.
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
import android.widget.TextView;

import com.tjmilian.zsxq.R;

/**
 * Binding for daltavia_view_prompt_send_gift; no variables, view references only.
 */
public class DaltaviaViewPromptSendGiftBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * mapBindings finds views by these id values, so each must equal the id the inflated layout
     * carries, whichever R class supplies it; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds;
    public final Button btnCommit;
    public final ImageView imageClose;
    public final RelativeLayout layoutClose;
    /**
     * Starts at -1 so a rebind is pending; invalidateAll sets 1 and executeBindings sets 0.
     */
    private long mDirtyFlags = -1;
    private final RelativeLayout mboundView0;
    public final TextView textChatDesc;
    public final TextView textDesc;
    public final TextView textDesc2;
    public final TextView textTitle;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // layout_close, text_desc, text_chat_desc and btn_commit use the imported R; image_close,
        // text_title and text_desc2 use me.daltavia.R.
        sViewsWithIds.put(R.id.layout_close, 1);
        sViewsWithIds.put(me.daltavia.R.id.image_close, 2);
        sViewsWithIds.put(me.daltavia.R.id.text_title, 3);
        sViewsWithIds.put(R.id.text_desc, 4);
        sViewsWithIds.put(R.id.text_chat_desc, 5);
        sViewsWithIds.put(me.daltavia.R.id.text_desc2, 6);
        sViewsWithIds.put(R.id.btn_commit, 7);
    }

    public DaltaviaViewPromptSendGiftBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Eight slots: the root RelativeLayout plus the seven ids above.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.btnCommit = (Button) bindings[7];
        this.imageClose = (ImageView) bindings[2];
        this.layoutClose = (RelativeLayout) bindings[1];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Drops the layout marker tag that bind checked.
        this.mboundView0.setTag(null);
        this.textChatDesc = (TextView) bindings[5];
        this.textDesc = (TextView) bindings[4];
        this.textDesc2 = (TextView) bindings[6];
        this.textTitle = (TextView) bindings[3];
        // root is the constructor parameter, the inflated root view.
        setRootTag(root);
        // Flags a rebind, which only clears the dirty flag again.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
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
     * There is nothing to set, so every variable id returns false.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Just clears the flag under the lock.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static DaltaviaViewPromptSendGiftBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaViewPromptSendGiftBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The layout id comes from me.daltavia.R, while some view ids come from the other R class.
        return DataBindingUtil.inflate(inflater, me.daltavia.R.layout.daltavia_view_prompt_send_gift, root, attachToRoot, bindingComponent);
    }

    public static DaltaviaViewPromptSendGiftBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaViewPromptSendGiftBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated with no parent, then checked by bind.
        return bind(inflater.inflate(me.daltavia.R.layout.daltavia_view_prompt_send_gift, null, false), bindingComponent);
    }

    public static DaltaviaViewPromptSendGiftBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaViewPromptSendGiftBinding bind(View view, DataBindingComponent bindingComponent) {
        // Views not tagged as this layout's root throw, including a root this class already bound,
        // whose tag the constructor cleared.
        if ("layout/daltavia_view_prompt_send_gift_0".equals(view.getTag())) {
            return new DaltaviaViewPromptSendGiftBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
