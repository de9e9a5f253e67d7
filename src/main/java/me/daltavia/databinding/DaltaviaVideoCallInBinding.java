/*
 * Exposes the views of an incoming video call screen: two texts at the top, then refuse, accept
 * and cancel groups. Each group has a LinearLayout, a WaveView, an ImageView button and a label.
 * The constructor reads all 14 views from one mapBindings pass in a fixed slot order, and the
 * fields depend on that order matching the id table. The binding carries no variables, so showing
 * or hiding the groups and setting their texts is left to the caller.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltavia.view.WaveView;

import me.daltavia.R;

/**
 * Binding for daltavia_video_call_in: the call line, the invite text and the refuse, accept and
 * cancel buttons, each with its ripple.
 */
public class DaltaviaVideoCallInBinding extends ViewDataBinding {
    /**
     * Fourteen ids fill slots 1 to 14. With the root in slot 0, mapBindings needs an array of 15.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView daltaviaVideoSpend;
    public final TextView daltaviaVideoBottomContent;
    public final LinearLayout refuseLayout;
    /**
     * Uses the app's own WaveView class, so the view under reject_wave_view must be that class or
     * a subclass of it for the cast to succeed.
     */
    public final WaveView rejectWaveView;
    public final ImageView daltaviaVideoReject;
    public final TextView rejectText;
    public final LinearLayout acceptLayout;
    public final WaveView acceptWaveView;
    public final ImageView daltaviaVideoAccept;
    public final TextView acceptText;
    public final LinearLayout cancelInviteLayout;
    public final WaveView cancelWaveView;
    public final ImageView cancelBtn;
    public final TextView cancelText;
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.daltavia_video_spend, 1);
        sViewsWithIds.put(R.id.daltavia_video_bottom_content, 2);
        sViewsWithIds.put(R.id.refuse_layout, 3);
        sViewsWithIds.put(R.id.reject_wave_view, 4);
        sViewsWithIds.put(R.id.daltavia_video_reject, 5);
        sViewsWithIds.put(R.id.reject_text, 6);
        sViewsWithIds.put(R.id.accept_layout, 7);
        sViewsWithIds.put(R.id.accept_wave_view, 8);
        sViewsWithIds.put(R.id.daltavia_video_accept, 9);
        sViewsWithIds.put(R.id.accept_text, 10);
        sViewsWithIds.put(R.id.cancel_invite_layout, 11);
        sViewsWithIds.put(R.id.cancel_wave_view, 12);
        sViewsWithIds.put(R.id.cancel_btn, 13);
        sViewsWithIds.put(R.id.cancel_text, 14);
    }

    public DaltaviaVideoCallInBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The size passed here must be at least one more than the highest slot in sViewsWithIds. A
        // smaller array would leave the later ids with no slot.
        Object[] bindings = mapBindings(bindingComponent, root, 15, null, sViewsWithIds);
        // Each index matches the number paired with the same id in the static block. For example,
        // accept_layout maps to 7 and is read from bindings[7].
        this.daltaviaVideoSpend = (TextView) bindings[1];
        this.daltaviaVideoBottomContent = (TextView) bindings[2];
        this.refuseLayout = (LinearLayout) bindings[3];
        this.rejectWaveView = (WaveView) bindings[4];
        this.daltaviaVideoReject = (ImageView) bindings[5];
        this.rejectText = (TextView) bindings[6];
        this.acceptLayout = (LinearLayout) bindings[7];
        this.acceptWaveView = (WaveView) bindings[8];
        this.daltaviaVideoAccept = (ImageView) bindings[9];
        this.acceptText = (TextView) bindings[10];
        this.cancelInviteLayout = (LinearLayout) bindings[11];
        this.cancelWaveView = (WaveView) bindings[12];
        this.cancelBtn = (ImageView) bindings[13];
        this.cancelText = (TextView) bindings[14];
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the dirty flags to 1 and then asks for a rebind, so hasPendingBindings reports true
     * until that rebind has run.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Refuses every variable id by returning false, because this layout declares no variables.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * No expressions are bound, so the rebind only resets the flags to 0.
     */
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
