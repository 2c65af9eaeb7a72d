/*
 * Concrete binding for the coupon_selector_no_use_item row with no variables, so the binding cycle
 * reduces to a dirty flag that invalidateAll sets and executeBindings clears.
 */
package jp.quatenex.linemanga.android.ui_core.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;

import jp.quatenex.linemanga.android.ui_core.R;

public class CouponSelectorNoUseItemBindingImpl extends CouponSelectorNoUseItemBinding {
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long pendingFlags;

    static {
        // Five view ids are mapped to indices 1 to 5, filled once when the class loads.
        sViewsWithIds.put(R.id.guideline_start, 1);
        sViewsWithIds.put(R.id.guideline_end, 2);
        sViewsWithIds.put(R.id.guideline_contents_end, 3);
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(R.id.select_check_mark, 5);
    }

    public CouponSelectorNoUseItemBindingImpl(DataBindingComponent bindingComponent, View root, AppCompatImageView checkIcon) {
        super(bindingComponent, root, checkIcon);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.pendingFlags = 0;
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
            // Any nonzero value makes hasPendingBindings report true until executeBindings resets
            // it.
            this.pendingFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id and stores nothing.
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so this always returns false.
        return false;
    }
}
