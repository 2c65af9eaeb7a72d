/*
 * Binds the periodic no-distribute layout without expressions. It forwards the container view to
 * the parent and maps three layout ids to slots 1 through 3. Its single dirty flag only records a
 * pending rebind.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.quatenex.linemanga.android.R;

public class PeriodicNoDistributeLayoutBindingImpl extends PeriodicNoDistributeLayoutBinding {

    /**
     * The image, text and button ids take slots 1, 2 and 3.
     */
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public PeriodicNoDistributeLayoutBindingImpl(DataBindingComponent bindingComponent, View root, LinearLayout containerLayout) {
        super(bindingComponent, root, containerLayout);
    }

    static {
        viewIdMap.put(R.id.image, 1);
        viewIdMap.put( R.id.no_serialization_text, 2);
        viewIdMap.put( R.id.no_serialization_btn, 3);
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
        // Schedules a pass that only resets the flag.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    /**
     * Resets the flag; no views are updated.
     */
    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0L;
        }
    }

    /**
     * Accepts every id without keeping the value.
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
