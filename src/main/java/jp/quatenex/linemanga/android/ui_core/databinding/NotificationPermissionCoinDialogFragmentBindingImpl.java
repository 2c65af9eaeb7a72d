/*
 * Concrete binding for the coin dialog layout whose only state is a dirty flag. invalidateAll sets
 * the flag and the following executeBindings clears it, and nothing from data is written to the
 * views.
 */
package jp.quatenex.linemanga.android.ui_core.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.quatenex.linemanga.android.ui_core.R;

public class NotificationPermissionCoinDialogFragmentBindingImpl extends NotificationPermissionCoinDialogFragmentBinding {

    @Nullable
    public static final SparseIntArray VIEWS_WITH_IDS;
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEWS_WITH_IDS = sparseIntArray;
        // Assigns binding slots 1, 2 and 3 to the thumbnail, positive button and negative button
        // ids.
        sparseIntArray.put(R.id.thumbnail, 1);
        VIEWS_WITH_IDS.put(R.id.positive_btn, 2);
        VIEWS_WITH_IDS.put(R.id.negative_btn, 3);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    /**
     * True from invalidateAll until the next executeBindings; all three guard the flag with the
     * same lock.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    public NotificationPermissionCoinDialogFragmentBindingImpl(DataBindingComponent dataBindingComponent, View view, LinearLayout linearLayout, TextView textView, FrameLayout frameLayout) {
        super(dataBindingComponent, view, linearLayout, textView, frameLayout);
    }

    /**
     * Returns false for any field id, so no change notice triggers a rebind.
     */
    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    /**
     * Keeps no variable and reports every id as accepted.
     */
    @Override
    public final boolean setVariable(int i, @Nullable Object obj) {
        return true;
    }
}
