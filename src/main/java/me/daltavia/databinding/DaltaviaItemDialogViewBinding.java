/*
 * Wraps the dialog list row's view tree and exposes ten child views, including the avatar, name,
 * sex, badges and the age, height and income texts. Unlike most bindings here, it keeps no field
 * for the root and passes null in place of an include table. Rebinding only clears the dirty flag,
 * because the layout has no expressions.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import me.daltavia.R;

/**
 * Binding for daltavia_item_dialog_view: one member row of a dialog list.
 */
public class DaltaviaItemDialogViewBinding extends ViewDataBinding {
    /**
     * Ids map to slots 1 to 10 in field order; slot 0 is never read in this class.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final android.widget.LinearLayout layoutItem;
    public final android.widget.ImageView imageAvatar;
    public final android.widget.TextView textNickname;
    public final android.widget.LinearLayout layoutSex;
    public final android.widget.ImageView imageSex;
    public final android.widget.ImageView imgMatchmaker;
    public final android.widget.ImageView imgVip;
    public final android.widget.TextView textAge;
    public final android.widget.TextView textHeight;
    public final android.widget.TextView textIncome;
    /**
     * Set to -1 by the field initializer, which makes the binding pending even before
     * invalidateAll narrows the value to 1.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.layout_item, 1);
        sViewsWithIds.put(R.id.image_avatar, 2);
        sViewsWithIds.put(R.id.text_nickname, 3);
        sViewsWithIds.put(R.id.layout_sex, 4);
        sViewsWithIds.put(R.id.image_sex, 5);
        sViewsWithIds.put(R.id.img_matchmaker, 6);
        sViewsWithIds.put(R.id.img_vip, 7);
        sViewsWithIds.put(R.id.text_age, 8);
        sViewsWithIds.put(R.id.text_height, 9);
        sViewsWithIds.put(R.id.text_income, 10);
    }

    public DaltaviaItemDialogViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count of 11 covers slots 0 to 10. Null here means the layout has no included layouts
        // to bind.
        Object[] bindings = mapBindings(bindingComponent, root, 11, null, sViewsWithIds);
        this.layoutItem = (android.widget.LinearLayout) bindings[1];
        this.imageAvatar = (android.widget.ImageView) bindings[2];
        this.textNickname = (android.widget.TextView) bindings[3];
        this.layoutSex = (android.widget.LinearLayout) bindings[4];
        this.imageSex = (android.widget.ImageView) bindings[5];
        this.imgMatchmaker = (android.widget.ImageView) bindings[6];
        this.imgVip = (android.widget.ImageView) bindings[7];
        this.textAge = (android.widget.TextView) bindings[8];
        this.textHeight = (android.widget.TextView) bindings[9];
        this.textIncome = (android.widget.TextView) bindings[10];
        // The root's marker is cleared directly, since no root field is kept, and then setRootTag
        // attaches this binding.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // True until the first executeBindings resets the flag, and true again after each
            // invalidateAll.
            return mDirtyFlags != 0;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is refused.
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            // With nothing to apply to the ten views, the rebind only resets the flag.
            mDirtyFlags = 0;
        }
    }
}
