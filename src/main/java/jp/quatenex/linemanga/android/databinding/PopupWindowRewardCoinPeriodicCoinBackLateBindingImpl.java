/*
 * Concrete binding for the late variant of the reward coin popup. Its only state is mDirtyFlags:
 * invalidateAll sets it to 0x1 and schedules a rebind, executeBindings clears it, and
 * hasPendingBindings reports a non-zero value. The slot table tags nine views, six of which the
 * base class exposes as fields.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import jp.quatenex.linemanga.android.ui_core.widget.ApngImageView;

public class PopupWindowRewardCoinPeriodicCoinBackLateBindingImpl extends PopupWindowRewardCoinPeriodicCoinBackLateBinding {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps nine ids to slots 1 to 9. For example, contents is slot 2, group_text_and_button is
        // slot 4 and return_date_text is slot 7.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.background, 1);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.contents, 2);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.coin_animation, 3);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.group_text_and_button, 4);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.coin_image, 5);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.coin_count, 6);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.return_date_text, 7);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.return_date_text_late_text, 8);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.close_button, 9);
    }

    public PopupWindowRewardCoinPeriodicCoinBackLateBindingImpl(DataBindingComponent bindingComponent, View root,
            View background, ApngImageView coinAnimation, TextView coinCount, ConstraintLayout contents,
            TextView returnDateText, ConstraintLayout groupTextAndButton) {
        // Passes the six exposed views to the base constructor in the same order it declares them.
        super(bindingComponent, root, background, coinAnimation, coinCount, contents, returnDateText,
                groupTextAndButton);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // A single bit marks a full rebind.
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
        // Nothing is stored; true is returned for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Every change report is declined.
        return false;
    }

    @Override
    public final void executeBindings() {
        // Only clears the flag; nothing else is applied.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags;
}
