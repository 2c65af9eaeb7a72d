/*
 * Concrete binding for the ranking list header item. The constructor collects the root
 * ConstraintLayout, the last-update text view and the filter view into a three-slot array and
 * passes the latter two to the base class. No data is bound, so the dirty flag only records
 * whether a rebind was requested since the last executeBindings.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.ui.ranking.HeaderFilterView;

public class RankingListHeaderItemBindingImpl extends RankingListHeaderItemBinding  {

    /**
     * Slot assignments for mapBindings: the last update time goes to slot 1 and the header filter
     * view to slot 2.
     */
    @Nullable
    public static final SparseIntArray viewIdIndexes;
    static {
        viewIdIndexes = new SparseIntArray();
        viewIdIndexes.put(R.id.last_update_time, 1);
        viewIdIndexes.put(R.id.header_filter_view, 2);
    }
    
    /**
     * All bits start set until the constructor's invalidateAll replaces them with 1.
     */
    public long pendingFlags = -1L;

    public RankingListHeaderItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewIdIndexes));
    }

    private RankingListHeaderItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes the filter view first, which is why slot 2 is passed before slot 1.
        super(bindingComponent, root, (HeaderFilterView) bindings[2], (TextView) bindings[1]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Leaves the flag at 1 and schedules a pass, so hasPendingBindings stays true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            pendingFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (pendingFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            pendingFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
