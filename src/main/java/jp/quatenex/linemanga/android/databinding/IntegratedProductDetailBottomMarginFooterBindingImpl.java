/*
 * Concrete binding for the bottom margin footer. A one-entry id table places the margin view in
 * slot 1, mapBindings fills a 2-slot array whose slot 0 is the root LinearLayout, and the private
 * constructor passes slot 1 to the base. With no variables or observed fields, mDirtyFlags goes
 * from -1 to 1 on invalidateAll and back to 0 on executeBindings.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.R;

public class IntegratedProductDetailBottomMarginFooterBindingImpl extends IntegratedProductDetailBottomMarginFooterBinding {
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    /**
     * A nonzero value means a rebind is pending; it is guarded by the instance lock.
     */
    public long mDirtyFlags;

    /**
     * There is nothing to evaluate, so this only clears the pending state.
     */
    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    /**
     * There are no variables; any id is reported as accepted and the value is dropped.
     */
    @Override
    public final boolean setVariable(int i, @Nullable Object obj) {
        return true;
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // R.id.bottom_bar_margin goes to slot 1, which the constructor casts to View and stores as
        // bottomBarMargin.
        sparseIntArray.put(R.id.bottom_bar_margin, 1);
    }

    public IntegratedProductDetailBottomMarginFooterBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // Takes a single root view. Two slots are needed: slot 0 for the root and slot 1 for the
        // margin view.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 2, null, sViewsWithIds));
    }

    private IntegratedProductDetailBottomMarginFooterBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // The root LinearLayout in slot 0 is cast only to clear its tag and is kept in no field.
        super(dataBindingComponent, view, (View) objArr[1]);
        this.mDirtyFlags = -1;
        ((LinearLayout) objArr[0]).setTag(null);
        // Tags the root with this binding, so it can be found again from that view.
        setRootTag(view);
        // Requests the first binding pass, which leaves the binding reported as pending until it
        // runs.
        invalidateAll();
    }
}
