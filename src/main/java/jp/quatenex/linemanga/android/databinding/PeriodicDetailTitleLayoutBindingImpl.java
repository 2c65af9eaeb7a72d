/*
 * Binds the periodic detail title layout without expressions. It forwards the container view to
 * the parent and maps two layout ids to slots 1 and 2. A single dirty flag is set to 1 by
 * invalidateAll and reset by executeBindings.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.quatenex.linemanga.android.R;

public class PeriodicDetailTitleLayoutBindingImpl extends PeriodicDetailTitleLayoutBinding {
    /**
     * The volume count id takes slot 1 and the periodic info id slot 2.
     */
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    public PeriodicDetailTitleLayoutBindingImpl(DataBindingComponent bindingComponent, View root, LinearLayout containerLayout) {
        super(bindingComponent, root, containerLayout);
    }

    static {
        viewIdMap.put(R.id.volume_count, 1);
        viewIdMap.put( R.id.periodic_info, 2);
    }

    /**
     * Nonzero only between invalidateAll and the next executeBindings.
     */
    public long dirtyFlags;

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 1L;
        }
        // Triggers a pass that only clears the flag.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    /**
     * Clears the flag without updating views, since nothing is bound.
     */
    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0L;
        }
    }

    /**
     * Returns true for any id and discards the value.
     */
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * Every notification returns false; no fields are observed.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            default:
                return false;
        }
    }
}
