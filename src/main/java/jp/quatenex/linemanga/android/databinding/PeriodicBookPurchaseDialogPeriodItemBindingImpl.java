/*
 * Shows one period string in a purchase dialog row and resizes the row around it. setPeriod stores
 * the string, sets bit 0x1 and requests a rebind, and invalidateAll sets bit 0x2. executeBindings
 * snapshots and clears the flags. If either bit was set, it decides whether the period is empty
 * and from that chooses the row's top and bottom padding and whether the text is shown.
 * mapBindings finds the views without an id table, and they are kept in this class's own fields.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import jp.quatenex.linemanga.android.R;

public class PeriodicBookPurchaseDialogPeriodItemBindingImpl extends PeriodicBookPurchaseDialogPeriodItemBinding  {

    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView periodText;

    public PeriodicBookPurchaseDialogPeriodItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots, the root and the text, both reached without an id lookup, so null is passed
        // in place of an id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }
    private PeriodicBookPurchaseDialogPeriodItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.periodText = (android.widget.TextView) bindings[1];
        this.periodText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // 68 matches the id setPeriod notifies; other ids return false.
            if (68 == variableId) {
                setPeriod((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setPeriod(@Nullable java.lang.String Period) {
        this.mPeriod = Period;
        // The flag is set under the same lock executeBindings clears it with, so an update during
        // a pass stays pending.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(68);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        float periodEmptyViewVisibleViewRIdDimenChargeConfirmPopupPeriodTopPadding = 0;
        int periodEmptyViewGONEViewVISIBLE = 0;
        float periodEmptyViewVisibleViewRIdDimenChargeConfirmPopupPeriodEmptyHeightViewRIdDimenChargeConfirmPopupPeriodBottomPadding = 0;
        boolean periodEmpty = false;

        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so padding, text and visibility all come from the same value.
        java.lang.String period = mPeriod;

        if ((dirtyFlags & 0x3L) != 0) {
            // StringUtils.isEmpty is true only for null and ""; a period of " " counts as
            // non-empty and stays visible.
            periodEmpty = org.apache.commons.lang3.StringUtils.isEmpty(period);
            if(periodEmpty) {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
            }
            else {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
            }

            // Empty: top padding comes from charge_confirm_popup_period_empty_padding, bottom from
            // charge_confirm_popup_period_empty_height, and the text is GONE. Otherwise:
            // charge_confirm_popup_period_top_padding and
            // charge_confirm_popup_period_bottom_padding, and the text is VISIBLE. getDimension
            // returns pixels as a float.
            periodEmptyViewVisibleViewRIdDimenChargeConfirmPopupPeriodTopPadding = rootLayout.getResources().getDimension(periodEmpty ? R.dimen.charge_confirm_popup_period_empty_padding : R.dimen.charge_confirm_popup_period_top_padding);
            periodEmptyViewGONEViewVISIBLE = periodEmpty ? View.GONE : View.VISIBLE;
            periodEmptyViewVisibleViewRIdDimenChargeConfirmPopupPeriodEmptyHeightViewRIdDimenChargeConfirmPopupPeriodBottomPadding = periodEmpty ? rootLayout.getResources().getDimension(R.dimen.charge_confirm_popup_period_empty_height) : rootLayout.getResources().getDimension(R.dimen.charge_confirm_popup_period_bottom_padding);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setPaddingTop(this.rootLayout, periodEmptyViewVisibleViewRIdDimenChargeConfirmPopupPeriodTopPadding);
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingBottom(this.rootLayout, periodEmptyViewVisibleViewRIdDimenChargeConfirmPopupPeriodEmptyHeightViewRIdDimenChargeConfirmPopupPeriodBottomPadding);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.periodText, period);
            // GONE rather than INVISIBLE, so an empty period leaves no space for the text.
            this.periodText.setVisibility(periodEmptyViewGONEViewVISIBLE);
        }
    }
    // 0x1: period changed, 0x2: full rebind requested
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
