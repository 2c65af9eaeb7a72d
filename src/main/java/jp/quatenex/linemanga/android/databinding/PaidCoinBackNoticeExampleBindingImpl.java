/*
 * Binds the paid coin back notice example without variables. It forwards two views to the parent
 * and lists twelve layout ids with slots 1 to 12 in a static map. Its single dirty flag only
 * records that a rebind was requested.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.quatenex.linemanga.android.R;

public class PaidCoinBackNoticeExampleBindingImpl extends PaidCoinBackNoticeExampleBinding {

    /**
     * An id that is not listed has no entry in this map.
     */
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public PaidCoinBackNoticeExampleBindingImpl(DataBindingComponent bindingComponent, View root, View firstView, View secondView) {
        super(bindingComponent, root, firstView, secondView);
    }

    static {


        // Slots run from 1 to 12 in order with no gaps.
        viewIdMap.put(R.id.title, 1);
        viewIdMap.put( R.id.message, 2);
        viewIdMap.put( R.id.example_heading, 3);
        viewIdMap.put( R.id.label_bonus, 4);
        viewIdMap.put( R.id.amount_bonus, 5);
        viewIdMap.put( R.id.label_paid, 6);
        viewIdMap.put( R.id.amount_paid, 7);
        viewIdMap.put( R.id.balloon_background, 8);
        viewIdMap.put( R.id.divider, 9);
        viewIdMap.put( R.id.label_backed, 10);
        viewIdMap.put( R.id.icon, 11);
        viewIdMap.put( R.id.amount_backed, 12);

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
     * Resets the flag; there is nothing to evaluate.
     */
    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0L;
        }
    }

    /**
     * Reports every id as handled without storing the value.
     */
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * No fields are observed, so this always returns false.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            default:
                return false;
        }
    }
}
