/*
 * Concrete binding for the reward coin popup. It keeps only mDirtyFlags: invalidateAll sets it to
 * 0x1 and requests a rebind, executeBindings clears it, and hasPendingBindings reports whether it
 * is non-zero. The slot table tags nine views, while the base class exposes four of them as
 * fields.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import jp.quatenex.linemanga.android.ui_core.widget.ApngImageView;

public class PopupWindowRewardCoinPeriodicCoinBackBindingImpl extends PopupWindowRewardCoinPeriodicCoinBackBinding {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps nine ids to slots 1 to 9 in layout order. For example, background is slot 2,
        // coin_count_container is slot 6 and coin_count is slot 8.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.contents, 1);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.background, 2);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.coin_animation, 3);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.guideline_start, 4);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.guideline_end, 5);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.coin_count_container, 6);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.coin_image, 7);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.coin_count, 8);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.get_coin_text, 9);
    }

    public PopupWindowRewardCoinPeriodicCoinBackBindingImpl(DataBindingComponent bindingComponent, View root,
            View background, ApngImageView coinAnimation, TextView coinCount, ConstraintLayout coinCountContainer) {
        // Passes the four exposed views straight to the base constructor.
        super(bindingComponent, root, background, coinAnimation, coinCount, coinCountContainer);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // One bit stands for a full rebind.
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
        // Nothing is stored; true is returned for every id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so no change report is accepted.
        return false;
    }

    @Override
    public final void executeBindings() {
        // Only clears the flag; no expressions are bound.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags;
}
