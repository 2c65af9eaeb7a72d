/*
 * Concrete binding for header_layout_coin_purchase with nothing to bind: it maps the layout's
 * views into thirteen slots, hands four of them to the base class and keeps only an initial dirty
 * bit that executeBindings clears.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.R;

public class HeaderLayoutCoinPurchaseBindingImpl extends HeaderLayoutCoinPurchaseBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        // Each id gets a slot from 1 to 12, and mapBindings puts the view with that id into its
        // slot. Slot 0 is the root, which gives the 13 slots requested below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header_layout, 1);
        sViewsWithIds.put(R.id.header_left_area, 2);
        sViewsWithIds.put(R.id.header_left_image, 3);
        sViewsWithIds.put(R.id.header_left_text, 4);
        sViewsWithIds.put(R.id.center_area, 5);
        sViewsWithIds.put(R.id.header_center_image, 6);
        sViewsWithIds.put(R.id.header_center_text_title, 7);
        sViewsWithIds.put(R.id.header_right_area, 8);
        sViewsWithIds.put(R.id.header_right_alarm_image, 9);
        sViewsWithIds.put(R.id.header_right_image, 10);
        sViewsWithIds.put(R.id.header_right_text, 11);
        sViewsWithIds.put(R.id.header_under_bar, 12);
    }

    public HeaderLayoutCoinPurchaseBindingImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }

    private HeaderLayoutCoinPurchaseBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Slot 0, the root, becomes headerBaseInside, so the layout's root must be a
        // RelativeLayout or the cast throws a ClassCastException.
        super(bindingComponent, root
                ,(RelativeLayout) bindings[0]
                ,(TextView) bindings[7]
                ,(RelativeLayout) bindings[2]
                ,(ImageView) bindings[3]
        );
        // Every bit stays set until invalidateAll narrows them to bit 1 and requests the first
        // pass.
        this.mDirtyFlags = -1L;
        this.headerBaseInside.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Nothing is observed, so field changes never mark this binding dirty.
        return false;
    }

    @Override
    public final void executeBindings() {
        // There are no values to apply; clearing the bit is all a pass does, after which
        // hasPendingBindings returns false.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
