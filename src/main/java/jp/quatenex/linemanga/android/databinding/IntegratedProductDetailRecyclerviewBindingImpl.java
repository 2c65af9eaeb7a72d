/*
 * Binds the recycler view layout's views to its base class fields and tracks rebind state, with no
 * variables bound. The public constructor runs mapBindings over 5 slots, and the private one casts
 * three of the views into the base class. One dirty-flag word is set by invalidateAll, read by
 * hasPendingBindings and cleared by executeBindings.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.quatenex.linemanga.android.R;

public class IntegratedProductDetailRecyclerviewBindingImpl extends IntegratedProductDetailRecyclerviewBinding {
    
    /**
     * Maps ids to slots 1 to 4, because slot 0 is the root.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_guideline, 1);
        sViewsWithIds.put(R.id.caption, 2);
        sViewsWithIds.put(R.id.show_all, 3);
        sViewsWithIds.put(R.id.recycler_view, 4);
    }

    public IntegratedProductDetailRecyclerviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the root plus four ids, with no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    @SuppressWarnings("unchecked")
    private IntegratedProductDetailRecyclerviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 (title_guideline) is found but not passed on. The remaining arguments follow the
        // base constructor's order, not slot order.
        super(bindingComponent, root, (android.widget.TextView) bindings[2]
            , (jp.quatenex.linemanga.android.ui_core.widget.ScrollAxisChangeableRecyclerView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        // Tags the root with this binding after its layout tag was cleared just above.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Bit 0x1 is the only flag used. It stays set until executeBindings runs.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // mDirtyFlags starts as all ones, so the binding counts as pending before the first
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // There is nothing to bind, so only the flags are cleared.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
