/*
 * Maps the inflated purchase_animation_layout into the base fields and keeps a single dirty bit,
 * since no variables or observed fields exist. executeBindings clears that bit and changes no
 * view.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.ui_core.widget.ImageMaskedImageView;

public class PurchaseAnimationLayoutBindingImpl extends PurchaseAnimationLayoutBinding {
    @Nullable
    public static final SparseIntArray viewsWithIds;
    static {
        // Slots 1-3 are found by id. Slot 2, item_image_for_animation, becomes itemImage, while
        // slots 1 and 3 stay only in the mapped array.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.shadow, 1);
        viewsWithIds.put(R.id.item_image_for_animation, 2);
        viewsWithIds.put(R.id.bottom_spacer, 3);
    }

    /**
     * Starts at -1 so hasPendingBindings is true until the constructor's invalidateAll sets it to
     * 1.
     */
    public long dirtyFlags = -1L;

    public PurchaseAnimationLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, (ViewDataBinding.IncludedLayouts) null, viewsWithIds));
    }

    private PurchaseAnimationLayoutBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Slot 0, the root, becomes animationLayout.
        super(bindingComponent, root, (RelativeLayout) bindings[0], (ImageMaskedImageView) bindings[2]);
        this.animationLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1L;
        }

        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever schedules a rebind.
        return false;
    }

    @Override
    public final boolean setVariable(int i, @Nullable Object obj) {
        // No variable is held, so any id is accepted and the value is ignored.
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0L;
        }
    }
}
