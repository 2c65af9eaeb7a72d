/*
 * Binds a layout with two mapped views, an image and a border, and no variables, so binding only
 * sets and clears one dirty bit.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class ItemHomeRecommendPickUpAdImagePageBindingImpl extends ItemHomeRecommendPickUpAdImagePageBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Each id maps to its index in the array of views mapped from the layout; here the indexes
        // are 1 and 2.
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.imageView, 1);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.container_border, 2);
    }
    // dirty flag
    public long mDirtyFlags;

    public ItemHomeRecommendPickUpAdImagePageBindingImpl(View root, View containerBorder, ImageView imageView,
            DataBindingComponent bindingComponent) {
        super(root, containerBorder, imageView, bindingComponent);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag bit, and any non-zero value makes hasPendingBindings report
                // true until executeBindings clears it.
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
            // No variable is declared, so every id, known or not, returns true and nothing is
            // stored.
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so a rebind only clears the pending flag.
            mDirtyFlags = 0;
        }
    }
}
