/*
 * Concrete binding for the popup layout whose only state is a dirty flag, because no variable or
 * observable field is pushed into its views.
 */
package jp.quatenex.linemanga.android.ui_core.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import jp.quatenex.linemanga.android.ui_core.R;

public class CouponSelectorPopupBindingImpl extends CouponSelectorPopupBinding {

    /**
     * Maps view ids to binding slots; coupon_list takes slot 1.
     */
    @Nullable
    public static final SparseIntArray VIEWS_WITH_IDS;
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEWS_WITH_IDS = sparseIntArray;
        sparseIntArray.put(R.id.coupon_list, 1);
    }

    /**
     * Runs when a rebind fires; with nothing to copy into views it only clears the flag, which
     * makes hasPendingBindings return false.
     */
    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Any nonzero value marks the binding dirty; requestRebind then schedules
            // executeBindings, which clears the flag again.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    public CouponSelectorPopupBindingImpl(DataBindingComponent dataBindingComponent, View view, RecyclerView recyclerView) {
        super(dataBindingComponent, view, recyclerView);
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public final boolean setVariable(int i, @Nullable Object obj) {
        return true;
    }
}
