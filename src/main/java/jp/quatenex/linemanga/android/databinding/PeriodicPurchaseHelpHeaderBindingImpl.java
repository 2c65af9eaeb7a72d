/*
 * Binds the periodic purchase help header without expressions. It forwards two text views to the
 * parent and maps the title and subtitle ids to slots 1 and 2. Its single dirty flag only marks
 * that a rebind was requested.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.quatenex.linemanga.android.R;

public class PeriodicPurchaseHelpHeaderBindingImpl extends PeriodicPurchaseHelpHeaderBinding {

    /**
     * Title is slot 1 and subtitle slot 2.
     */
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public PeriodicPurchaseHelpHeaderBindingImpl(DataBindingComponent bindingComponent, View root, TextView subtitleView, TextView titleView) {
        super(bindingComponent, root, subtitleView, titleView);
    }

    static {

        viewIdMap.put(R.id.title, 1);
        viewIdMap.put( R.id.subtitle, 2);
    }

    /**
     * Zero until invalidateAll stores 1.
     */
    public long dirtyFlags;

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 1L;
        }
        // Schedules a pass that only clears the flag.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    /**
     * Clears the flag; there are no expressions to evaluate.
     */
    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0L;
        }
    }

    /**
     * Returns true for any id and keeps no value.
     */
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * Always returns false, since no fields are observed.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            default:
                return false;
        }
    }
}
