/*
 * Concrete binding for the reward coin popup with no bound variables or observed fields.
 * mDirtyFlags is 1 after invalidateAll and 0 after executeBindings, and hasPendingBindings reports
 * true only while a rebind is still due.
 */
package jp.quatenex.linemanga.android.feature_purchase.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.quatenex.linemanga.android.feature_purchase.R;

public class PopupWindowRewardCoinBindingImpl extends PopupWindowRewardCoinBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.coin_image, 1);
        sViewsWithIds.put(R.id.coin_text, 2);
        sViewsWithIds.put(R.id.get_coin_text, 3);
    }

    public PopupWindowRewardCoinBindingImpl(DataBindingComponent bindingComponent, View root, TextView coinText) {
        super(bindingComponent, root,
             coinText
            );
    }
    
    public long mDirtyFlags;

    @Override
    public final void invalidateAll() {
        // mDirtyFlags is written and read only while holding this instance's lock, so
        // hasPendingBindings sees the value set by invalidateAll or cleared by executeBindings.
        synchronized(this) {
                mDirtyFlags = 1L;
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
        // Accepts any variable id and returns true without storing the value.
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
            mDirtyFlags = 0;
        }
    }
}
