/*
 * Binds the conversation tab screen layout and exposes its tab strip, view pager, create-moment
 * area and unread badge as typed fields. Construction maps the root and six ids into a seven-slot
 * array, attaches this binding to the root and schedules a first rebind. With no variables and no
 * observed fields, the only binding work is tracking one dirty flag under synchronized(this).
 */
package me.daltavia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.daltavia.R;

public class DaltaviaFragmentsConversationBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 6 follow the order of the puts below; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView imgAddMoment;
    public final RelativeLayout layoutCreatMoment;
    private final LinearLayout mboundView0;
    private long mDirtyFlags;
    public final TextView miIconUnread;
    public final RelativeLayout miUnreadLayout;
    public final TabLayout tableayout;
    public final ViewPager viewpage;

    static {
        sViewsWithIds.put(R.id.tableayout, 1);
        sViewsWithIds.put(R.id.layout_creat_moment, 2);
        sViewsWithIds.put(R.id.img_add_moment, 3);
        sViewsWithIds.put(R.id.mi_unread_layout, 4);
        sViewsWithIds.put(R.id.mi_icon_unread, 5);
        sViewsWithIds.put(R.id.viewpage, 6);
    }

    public DaltaviaFragmentsConversationBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // -1 sets every bit during construction; invalidateAll at the end replaces it with 1.
        this.mDirtyFlags = -1;
        // Seven slots hold the root plus six ids. For example, R.id.viewpage is slot 6 and becomes
        // viewpage.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.imgAddMoment = (ImageView) bindings[3];
        this.layoutCreatMoment = (RelativeLayout) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the layout marker tag once mapping has identified the root by it.
        this.mboundView0.setTag(null);
        this.miIconUnread = (TextView) bindings[5];
        this.miUnreadLayout = (RelativeLayout) bindings[4];
        this.tableayout = (TabLayout) bindings[1];
        this.viewpage = (ViewPager) bindings[6];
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
        synchronized (this) {
            // Stays nonzero from construction or invalidateAll until executeBindings next runs.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * There are no variables, so every call returns false whatever the variableId or value.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Clearing the flags is the only effect, and it is what lets hasPendingBindings report
            // false afterwards.
            this.mDirtyFlags = 0;
        }
    }

    public static DaltaviaFragmentsConversationBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaFragmentsConversationBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // With attachToRoot true the inflated layout is added to root; with false, root only
        // supplies layout parameters.
        return DataBindingUtil.inflate(inflater, R.layout.daltavia_fragments_conversation, root, attachToRoot, bindingComponent);
    }

    public static DaltaviaFragmentsConversationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaFragmentsConversationBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with a null parent and no attach, then bind checks the root tag.
        return bind(inflater.inflate(R.layout.daltavia_fragments_conversation, null, false), bindingComponent);
    }

    public static DaltaviaFragmentsConversationBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaFragmentsConversationBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only the root of daltavia_fragments_conversation carries this tag. Any other view, or a
        // null tag, throws.
        if ("layout/daltavia_fragments_conversation_0".equals(view.getTag())) {
            return new DaltaviaFragmentsConversationBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
