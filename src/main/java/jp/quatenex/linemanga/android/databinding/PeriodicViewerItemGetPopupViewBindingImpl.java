/*
 * Concrete binding for the item-get popup. It has no variables and no observed fields, so its only
 * state is mDirtyFlags. invalidateAll sets the flag to 0x1 and schedules a rebind, executeBindings
 * clears it, and hasPendingBindings reports whether it is non-zero.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;

public class PeriodicViewerItemGetPopupViewBindingImpl extends PeriodicViewerItemGetPopupViewBinding {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps the image, text and close-button ids to slots 1, 2 and 3; slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.image, 1);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.text, 2);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.close_button, 3);
    }

    public PeriodicViewerItemGetPopupViewBindingImpl(DataBindingComponent bindingComponent, View root,
            AppCompatImageView closeButton, AppCompatImageView image, AppCompatTextView text) {
        super(bindingComponent, root, closeButton, image, text);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because every invalidation leads to the same full rebind.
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
        // Nothing is stored; true is returned whatever the id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so every change report is declined.
        return false;
    }

    @Override
    public final void executeBindings() {
        // Only clears the flag; there are no expressions to evaluate.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags;
}
