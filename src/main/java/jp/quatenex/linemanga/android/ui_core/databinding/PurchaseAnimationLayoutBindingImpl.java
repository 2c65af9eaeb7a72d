/*
 * Concrete purchase animation binding that only records whether a rebind is pending. Its rebind
 * pass clears the flag and sets nothing on the views.
 */
package jp.quatenex.linemanga.android.ui_core.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.quatenex.linemanga.android.ui_core.R;
import jp.quatenex.linemanga.android.ui_core.widget.ImageMaskedImageView;

public class PurchaseAnimationLayoutBindingImpl extends PurchaseAnimationLayoutBinding {

    @Nullable
    public static final SparseIntArray VIEWS_WITH_IDS;
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEWS_WITH_IDS = sparseIntArray;
        // Binding slots: shadow 1, item_image_for_animation 2, bottom_spacer 3.
        sparseIntArray.put(R.id.shadow, 1);
        VIEWS_WITH_IDS.put(R.id.item_image_for_animation, 2);
        VIEWS_WITH_IDS.put(R.id.bottom_spacer, 3);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    /**
     * Sets the flag while holding the lock, then calls requestRebind outside it, which schedules
     * executeBindings to run later.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    public PurchaseAnimationLayoutBindingImpl(DataBindingComponent dataBindingComponent, View view, RelativeLayout relativeLayout, View view2, ImageMaskedImageView imageMaskedImageView) {
        super(dataBindingComponent, view, relativeLayout, view2, imageMaskedImageView);
    }

    /**
     * Never asks for a rebind on a field change; the parent was built with zero observable fields.
     */
    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public final boolean setVariable(int i, @Nullable Object obj) {
        return true;
    }
}
