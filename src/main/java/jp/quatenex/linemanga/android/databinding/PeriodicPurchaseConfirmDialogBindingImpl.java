/*
 * Turns two inputs into view state for the confirm dialog. checked chooses the check text color
 * and its left drawable, and purchase chooses which of two title strings goes into the title view.
 * Each setter stores its value, sets its own dirty bit and requests a rebind. executeBindings
 * copies and clears the flags, then updates only the views whose input changed. invalidateAll sets
 * bit 4, which both input masks include, so the first pass updates everything.
 */
package jp.quatenex.linemanga.android.databinding;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import jp.quatenex.linemanga.android.R;

public class PeriodicPurchaseConfirmDialogBindingImpl extends PeriodicPurchaseConfirmDialogBinding {
    /**
     * Bit 1 is checked, bit 2 is purchase and bit 4 is a full refresh. Mask 5 pairs checked with
     * the refresh bit, and mask 6 pairs purchase with it.
     */
    public long dirtyFlags;

    public PeriodicPurchaseConfirmDialogBindingImpl(DataBindingComponent bindingComponent, View root, TextView checkText, TextView titleText) {
        super(bindingComponent, root, checkText, titleText);
    }

    @Override
    public final void setPurchase(@Nullable Boolean purchase) {
        this.mPurchase = purchase;
        synchronized(this) {
            // OR keeps any checked change that is still pending.
            this.dirtyFlags |= 2L;
        }

        // 15 is the variable id for purchase, the same id setVariable matches.
        this.notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public final void setChecked(boolean checked) {
        this.mChecked = checked;
        synchronized(this) {
            this.dirtyFlags |= 1L;
        }

        // 56 is the variable id for checked.
        this.notifyPropertyChanged(56);
        super.requestRebind();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // 4 falls in both masks 5 and 6, so both views are refreshed.
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    /**
     * No fields are observed, so changes are never handled here.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        switch(variableId) {
            case 56:
                // The Boolean is unboxed for the primitive parameter, so the variable must be
                // non-null.
                setChecked ((Boolean) variable);
                break;
            case 15:
                // Stays boxed, so null is accepted and later read as false.
                setPurchase((Boolean) variable);
                break;
            default:
                // Unknown ids return false and leave all state unchanged.
                return false;
        }

        return true;
    }

    @Override
    public final void executeBindings() {
        long flags;
        synchronized(this) {
            flags = this.dirtyFlags;
            // Copying and zeroing under the lock means setters called during the pass mark a new
            // rebind.
            this.dirtyFlags = 0L;
        }

        boolean checked = this.mChecked;
        Boolean purchase = this.mPurchase;
        // Bit 1 or bit 4 set means the check styling is recomputed. After only setPurchase, 2 & 5
        // = 0, so this block is skipped.
        long checkedFlags = flags & 5L;
        int textColor = 0;
        Drawable checkDrawable = null;
        if(checkedFlags != 0L) {
            if(checkedFlags != 0L) {
                if(checked) {
                    flags |= 272L;
                } else {
                    flags |= 136L;
                }
            }

            // true gives warm_grey_four and false gives real_black, both resolved against the
            // check view.
            textColor = ViewDataBinding.getColorFromResource(this.checkText, checked?R.color.warm_grey_four:R.color.real_black);
            Context context = this.checkText.getContext();
            int drawableId;
            // true selects the check_off drawable and false selects check_on.
            if(checked) {
                drawableId = R.drawable.check_off;
            } else {
                drawableId = R.drawable.check_on;
            }
            // AppCompatResources loads the drawable using the check view's context.
            checkDrawable = AppCompatResources.getDrawable(context, drawableId);
        }

        String title = null;
        boolean isPurchase = false;
        // Bit 2 or bit 4 set means the title is recomputed. After only setChecked, 1 & 6 = 0.
        long purchaseFlags = flags & 6L;
        if(purchaseFlags != 0L) {
            // A null purchase unboxes to false, which selects the rental title.
            isPurchase = ViewDataBinding.safeUnbox(purchase);
            long titleFlag;
            if(purchaseFlags != 0L) {
                if(isPurchase) {
                    titleFlag = 64L;
                } else {
                    titleFlag = 32L;
                }

                flags |= titleFlag;
            }

            Resources resources = this.titleText.getResources();
            int titleId;
            // true selects the purchase title string and false the rental one.
            if(isPurchase) {
                titleId = R.string.periodic_purchase_confirm_popup_title;
            } else {
                titleId = R.string.periodic_rental_confirm_popup_title;
            }
            title = resources.getString(titleId);
        }

        // Each view is written only when its input's mask matches, so a change to one input leaves
        // the other view as it is.
        if((flags & 5L) != 0L) {
            this.checkText.setTextColor(textColor);
            TextViewBindingAdapter.setDrawableLeft(this.checkText, checkDrawable);
        }

        if((flags & 6L) != 0L) {
            // Runs only when bit 2 or bit 4 was set, the same condition under which the title was
            // loaded.
            TextViewBindingAdapter.setText(this.titleText, title);
        }

    }
}
