/*
 * Wraps a moment's header and exposes nine views, from the author's avatar, name, sex and age
 * through the delete text and the three content texts. The constructor maps them into slots 1 to 9
 * over the root LinearLayout, clears its marker and starts a rebind. The layout has no
 * expressions, so executeBindings only clears the pending flag.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.daltavia.R;

/**
 * Binding for the top of a moment: author avatar, name, sex and age, delete, and the text in its short and full forms.
 */
public class DaltaviaItemMomentHeaderBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * The ids map to slots 1 to 9 in field order, with text_content, text_content2 and
     * text_all_content taking the last three.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView imgAvatar;
    public final TextView textNickname;
    public final LinearLayout layoutSex;
    public final ImageView imgSex;
    public final TextView textAge;
    public final TextView textDelete;
    public final TextView textContent;
    public final TextView textContent2;
    public final TextView textAllContent;
    private long mDirtyFlags;
    private final LinearLayout rootLayout;

    static {
        sViewsWithIds.put(R.id.img_avatar, 1);
        sViewsWithIds.put(R.id.text_nickname, 2);
        sViewsWithIds.put(R.id.layout_sex, 3);
        sViewsWithIds.put(R.id.img_sex, 4);
        sViewsWithIds.put(R.id.text_age, 5);
        sViewsWithIds.put(R.id.text_delete, 6);
        sViewsWithIds.put(R.id.text_content, 7);
        sViewsWithIds.put(R.id.text_content2, 8);
        sViewsWithIds.put(R.id.text_all_content, 9);
    }

    public DaltaviaItemMomentHeaderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // The count of 10 covers the root in slot 0 and the nine mapped views.
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.imgAvatar = (ImageView) bindings[1];
        this.textNickname = (TextView) bindings[2];
        this.layoutSex = (LinearLayout) bindings[3];
        this.imgSex = (ImageView) bindings[4];
        this.textAge = (TextView) bindings[5];
        this.textDelete = (TextView) bindings[6];
        this.textContent = (TextView) bindings[7];
        this.textContent2 = (TextView) bindings[8];
        this.textAllContent = (TextView) bindings[9];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's layout marker so that setRootTag can attach this binding in its place.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Requests a rebind after setting the flag, so the scheduled pass finds the binding dirty.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads the flag under the lock shared with invalidateAll and executeBindings.
            return this.mDirtyFlags != 0;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so false is returned for every id.
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            // Nothing is written to the views here; the rebind only marks the binding as current.
            this.mDirtyFlags = 0;
        }
    }
}
