/*
 * Concrete binding for the bulk purchase reward coin popup with no bound variables or observed
 * fields. mDirtyFlags is 1 after invalidateAll and 0 once executeBindings runs, and
 * hasPendingBindings returns true only while it is nonzero; every access holds the instance lock.
 */
package jp.quatenex.linemanga.android.feature_purchase.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;

import jp.quatenex.linemanga.android.feature_purchase.R;

public class PopupWindowRewardCoinGarriFenBindingImpl extends PopupWindowRewardCoinGarriFenBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.coin_image, 1);
        sViewsWithIds.put(R.id.coin_get, 2);
        sViewsWithIds.put(R.id.get_coin_text, 3);
    }

    public PopupWindowRewardCoinGarriFenBindingImpl(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount
            );
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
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
    public final boolean setVariable(int variableId, @Nullable Object variable) {  
        // Returns true for any variable id and ignores the value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so a field change never triggers a rebind.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    public long mDirtyFlags;
}
