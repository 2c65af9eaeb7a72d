/*
 * Holds the tab strip's id table and the minimal rebind bookkeeping; with no variables and no
 * observed fields, a pass does nothing but clear the dirty bit.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.quatenex.linemanga.android.R;

public class IntegratedProductDetailBookListTabsBindingImpl extends IntegratedProductDetailBookListTabsBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Seven views with ids take slots 1 to 7, with periodic_tab at slot 2 and store_tab at
        // slot 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tabs_container, 1);
        sViewsWithIds.put(R.id.periodic_tab, 2);
        sViewsWithIds.put(R.id.periodic_tab_text, 3);
        sViewsWithIds.put(R.id.periodic_tab_indicator, 4);
        sViewsWithIds.put(R.id.store_tab, 5);
        sViewsWithIds.put(R.id.store_text, 6);
        sViewsWithIds.put(R.id.store_tab_indicator, 7);
    }
    public long mDirtyFlags;

    public IntegratedProductDetailBookListTabsBindingImpl(DataBindingComponent bindingComponent, View root,
            View periodicTab, View storeTab) {
        super(bindingComponent, root, periodicTab, storeTab);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit in use and stands for a full rebind.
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
        // No variables are declared in this layout, so nothing is stored and true is returned for
        // any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        // The pass binds nothing to any view, so clearing the bit ends it.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
