/*
 * Wraps one lobby section and owns a child binding for the included header layout, alongside a
 * ListView and a GridView. The constructor's mapBindings creates the child binding in slot 1.
 * Invalidation, the pending check and execution each pass on to that child, so the header rebinds
 * together with this section.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import me.daltavia.R;

/**
 * Binding for one section of the video-room lobby: the included title header, then the rooms as a
 * list (team rooms) or as a grid.
 */
public class DaltaviaItemLiveVideosBinding extends ViewDataBinding {
    /**
     * The size of 4 matches the slot count passed to mapBindings.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(4);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final DaltaviaItemVideoHeaderBinding layoutHeader;
    public final ListView listview;
    public final GridView gridview;
    private long mDirtyFlags;
    private final LinearLayout rootLayout;

    static {
        // Registers one include inside the view in slot 0, the root, with the name
        // daltavia_item_video_header. That include goes to slot 1 and is bound with the
        // daltavia_item_video_header layout. The list and grid take slots 2 and 3.
        sIncludes.setIncludes(0, new String[]{"daltavia_item_video_header"}, new int[]{1},
                new int[]{R.layout.daltavia_item_video_header});
        sViewsWithIds.put(R.id.listview, 2);
        sViewsWithIds.put(R.id.gridview, 3);
    }

    public DaltaviaItemLiveVideosBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        // mapBindings places the child's binding object in slot 1, not its view, so the cast is to
        // the header binding type.
        this.layoutHeader = (DaltaviaItemVideoHeaderBinding) bindings[1];
        this.listview = (ListView) bindings[2];
        this.gridview = (GridView) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Invalidates the header as well, so both bindings are marked pending before this
        // binding's rebind is requested.
        layoutHeader.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Returns true as soon as this binding's own flag is set. Otherwise the answer comes from
        // the header, and the check is made outside the lock.
        return layoutHeader.hasPendingBindings();
    }

    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
        // This binding has nothing of its own to set, so after clearing its flag it runs the
        // header's pending bindings at once.
        layoutHeader.executePendingBindings();
    }
}
