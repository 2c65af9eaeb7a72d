/*
 * Binds the tab strip layout's views to its base class fields and tracks rebind state, with no
 * variables bound. The public constructor runs mapBindings over 7 slots, and the private one
 * passes the views on, including slot 0 as rootLayout. One dirty-flag word is set by
 * invalidateAll, read by hasPendingBindings and cleared by executeBindings.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.quatenex.linemanga.android.R;

public class IntegratedProductDetailListTabsBindingImpl extends IntegratedProductDetailListTabsBinding {
    
    /**
     * Maps ids to slots 1 to 6, because slot 0 is the root.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.periodic_tab, 1);
        sViewsWithIds.put(R.id.periodic_tab_text, 2);
        sViewsWithIds.put(R.id.periodic_tab_indicator, 3);
        sViewsWithIds.put(R.id.store_tab, 4);
        sViewsWithIds.put(R.id.store_text, 5);
        sViewsWithIds.put(R.id.store_tab_indicator, 6);
    }

    public IntegratedProductDetailListTabsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: the root plus six ids, with no included layouts of its own.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    @SuppressWarnings("unchecked")
    private IntegratedProductDetailListTabsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's order, not slot order. For example, slot 3
        // (the indicator) comes before slot 2 (the text).
        super(bindingComponent, root, (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.view.View) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.view.View) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // rootLayout is slot 0, the root view, so this clears the root's layout tag. It must come
        // after super, which sets rootLayout.
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Bit 0x1 is the only flag used. When this binding is included in the header, the
            // header also calls this method from its own invalidateAll.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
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
