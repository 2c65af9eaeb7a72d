/*
 * Concrete binding for the daily bonus gacha error body. Its only state is mDirtyFlags:
 * invalidateAll sets it to 0x1 and calls requestRebind, executeBindings clears it, and
 * hasPendingBindings tests it for non-zero. No variables or observed fields are handled.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.quatenex.linemanga.android.R;

public class PopupViewBodyDailyBonusGachaErrorBindingImpl extends PopupViewBodyDailyBonusGachaErrorBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Maps the error message text to slot 1 and the reload button to slot 2; slot 0 is the
        // root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.error_message_text, 1);
        sViewsWithIds.put(R.id.reload_button, 2);
    }

    public PopupViewBodyDailyBonusGachaErrorBindingImpl(DataBindingComponent bindingComponent, View root,
            FrameLayout container) {
        super(bindingComponent, root, container);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // One bit stands for "everything must be rebound".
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
        // No observed fields exist, so no change is accepted.
        return false;
    }

    @Override
    public final void executeBindings() {
        // Only clears the flag; there is nothing else to apply.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags;
}
