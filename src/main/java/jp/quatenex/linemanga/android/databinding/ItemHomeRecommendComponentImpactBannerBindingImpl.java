/*
 * Concrete impact-banner binding with no data to bind. Its one flag, 0x1, is set by invalidateAll
 * and cleared by executeBindings, which writes nothing to the views. The constructor only forwards
 * ready-made views and leaves the flags at zero.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

public class ItemHomeRecommendComponentImpactBannerBindingImpl extends ItemHomeRecommendComponentImpactBannerBinding {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps the image id to slot 1; slot 0 is the root.
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.image, 1);
    }
    // dirty flags: 0x1L invalidate all
    public long mDirtyFlags;

    public ItemHomeRecommendComponentImpactBannerBindingImpl(DataBindingComponent bindingComponent, View root, ImageView imageView, ConstraintLayout layoutView) {
        super(bindingComponent, root, imageView, layoutView);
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
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
            return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        // Clearing the flag ends the pending state that hasPendingBindings reports.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
