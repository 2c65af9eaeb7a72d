/*
 * Concrete binding for the reward coin popup: it pulls the root and three id-mapped views out of
 * the inflated tree, hands the coin text view to the superclass and schedules one bind. No
 * variables or expressions exist, so executeBindings only clears the pending flag.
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

public class PopupWindowRewardCoinBindingImpl extends PopupWindowRewardCoinBinding {

    public long mDirtyFlags = -1L;

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // All three child views are found by id; slot 2, the coin text, is the one passed to the
        // superclass.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.coin_image, 1);
        sViewsWithIds.put(R.id.coin_text, 2);
        sViewsWithIds.put(R.id.get_coin_text, 3);
    }

    public PopupWindowRewardCoinBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: root at 0 and the three id-mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private PopupWindowRewardCoinBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (TextView) bindings[2]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x1 marks that the initial bind has not run yet.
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
            // Clearing the flag is the whole bind; afterwards hasPendingBindings returns false.
            mDirtyFlags = 0L;
        }
    }
}
