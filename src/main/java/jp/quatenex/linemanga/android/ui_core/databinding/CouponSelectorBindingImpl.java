/*
 * Keeps the coupon selector's views in step with its label, description and selected values
 * through a dirty-bit mask. Each setter stores its value, sets its own bit, notifies observers and
 * requests a rebind. executeBindings later takes and clears the mask and updates only the views
 * whose bits are set. invalidateAll sets a bit that every check matches.
 */
package jp.quatenex.linemanga.android.ui_core.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import jp.quatenex.linemanga.android.ui_core.R;
import jp.quatenex.linemanga.android.ui_core.binding.BindingsKt;

public class CouponSelectorBindingImpl extends CouponSelectorBinding {
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Bit 1 is label, 2 is description, 4 is selected and 8 is everything. Each mask in
     * executeBindings combines one variable bit with 8.
     */
    public long pendingFlags;

    static {
        sViewsWithIds.put(R.id.guideline_start, 4);
        sViewsWithIds.put(R.id.guideline_end, 5);
        sViewsWithIds.put(R.id.coupon_icon, 6);
        sViewsWithIds.put(R.id.dropdown_menu_icon, 7);
    }

    public CouponSelectorBindingImpl(DataBindingComponent bindingComponent, View root, TextView titleText, AppCompatImageView couponIcon, TextView subText, TextView menuIcon) {
        super(bindingComponent, root, titleText, couponIcon, subText, menuIcon);
    }

    @Override
    public final void setLabel(@Nullable String Label) {
        this.label = Label;
        synchronized (this) {
            this.pendingFlags |= 1;
        }
        // 13, 38 and 65 are the same property ids that setVariable routes on, so the two must stay
        // in step.
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public final void setSelected(boolean Selected) {
        this.selected = Selected;
        synchronized (this) {
            this.pendingFlags |= 4;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    @Override
    public final void setDescription(@Nullable String Description) {
        this.description = Description;
        synchronized (this) {
            this.pendingFlags |= 2;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        String label;
        String sub;
        boolean selected;
        boolean notSelected;
        synchronized (this) {
            // The mask is read and cleared under the lock, so a setter that runs during binding
            // sets a fresh bit and causes another pass.
            dirtyFlags = this.pendingFlags;
            this.pendingFlags = 0;
        }
        label = this.label;
        sub = this.description;
        selected = this.selected;
        if ((9 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.titleText, label);
        }
        // After only setSelected(true) the mask is 4. 4 & 9 and 4 & 10 are 0, so the texts stay as
        // they are, while 4 & 12 is nonzero. notSelected becomes false, so bindVisible gets false
        // for the title and sub text and true for the menu icon.
        if ((12 & dirtyFlags) != 0) {
            notSelected = !selected;
        } else {
            notSelected = false;
        }
        if ((12 & dirtyFlags) != 0) {
            BindingsKt.bindVisible(this.titleText, notSelected);
            BindingsKt.bindVisible(this.subText, notSelected);
            BindingsKt.bindVisible(this.menuIcon, selected);
        }
        if ((10 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.subText, sub);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.pendingFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, which is enough because 8 alone matches the 9, 10 and 12
            // masks.
            this.pendingFlags = 8;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        if (13 == variableId) {
            setLabel((String) variable);
        } else if (65 == variableId) {
            setDescription((String) variable);
        } else if (38 != variableId) {
            // Unknown ids return false without touching any field.
            return false;
        } else {
            // For id 38 the value is unboxed, so it must be a non-null Boolean.
            setSelected(((Boolean) variable).booleanValue());
        }
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
