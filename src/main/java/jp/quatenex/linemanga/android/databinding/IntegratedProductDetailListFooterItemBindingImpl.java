/*
 * Wires the views of the list footer item layout to its binding base class and tracks whether a
 * rebind is pending, though the layout binds no variables. The public constructor walks the
 * inflated tree once, and the private constructor casts the views it found into the base class
 * fields. One dirty-flag word links invalidateAll, hasPendingBindings and executeBindings: the
 * first sets it, the second reads it, and the third clears it.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.quatenex.linemanga.android.R;

public class IntegratedProductDetailListFooterItemBindingImpl extends IntegratedProductDetailListFooterItemBinding {
    
    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slot 0 is always the
     * root, so the ids start at slot 1.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.thumbnail, 1);
        sViewsWithIds.put(R.id.left_top_badge, 2);
        sViewsWithIds.put(R.id.original_badge, 3);
        sViewsWithIds.put(R.id.ranking_text, 4);
        sViewsWithIds.put(R.id.title, 5);
        sViewsWithIds.put(R.id.additional_info, 6);
    }

    public IntegratedProductDetailListFooterItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 7 covers the root plus the six ids above. There are no included layouts, so null is
        // passed for them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    @SuppressWarnings("unchecked")
    private IntegratedProductDetailListFooterItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order. For example, slot 6
        // (additional_info) is passed first.
        super(bindingComponent, root, (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[5]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        // The root's layout tag, which mapBindings reads, was cleared just above. This call tags
        // the root with the binding instead, so the binding can be found again from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Bit 0x1 is the only flag used here. Setting it marks the binding stale until
            // executeBindings clears it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // mDirtyFlags starts as all ones, so the binding already counts as pending before
            // invalidateAll first runs.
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
            // There is nothing to bind, so executing the bindings only clears the flags.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
