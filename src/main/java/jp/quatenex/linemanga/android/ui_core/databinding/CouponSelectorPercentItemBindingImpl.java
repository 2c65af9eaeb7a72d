/*
 * Binds a CouponPercentItem to a coupon selector row: the coupon name, its remaining use count,
 * and a check icon shown when the item is selected. The item arrives through setItem or through
 * setVariable with id 9. Either path sets the new-item bit and requests a rebind. executeBindings
 * then takes and clears the bits under the lock and writes the three views.
 */
package jp.quatenex.linemanga.android.ui_core.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import jp.quatenex.linemanga.android.data.api.CouponInfo;
import jp.quatenex.linemanga.android.ui_core.R;
import jp.quatenex.linemanga.android.ui_core.widget.CouponSelector;

public class CouponSelectorPercentItemBindingImpl extends CouponSelectorPercentItemBinding {
    /**
     * Guidelines at 7 to 10 and the bottom divider at 11; slots 1 to 6 are the bound views.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Pending change bits, read and cleared together under the lock in executeBindings.
     */
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.guideline_start, 7);
        sViewsWithIds.put(R.id.guideline_end, 8);
        sViewsWithIds.put(R.id.guideline_top, 9);
        sViewsWithIds.put(R.id.guideline_bottom, 10);
        sViewsWithIds.put(R.id.divider, 11);
    }

    /**
     * Takes views that the caller has already found. It neither clears view tags nor calls
     * invalidateAll itself.
     */
    public CouponSelectorPercentItemBindingImpl(DataBindingComponent bindingComponent, View root, View divider,
            TextView nameText, TextView discountText, TextView expiryText, AppCompatImageView checkIcon,
            TextView remainText, TextView priceText) {
        super(bindingComponent, root, divider, nameText, discountText, expiryText, checkIcon, remainText, priceText);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x2 is everything; 0x1 is a new item.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // 9 is "item" in this module's BR table.
        if (9 == variableId) {
            // The cast throws ClassCastException if id 9 is given an object of another type.
            setItem((CouponSelector.CouponSelectorItem.CouponPercentItem) variable);
            return true;
        }
        return false;
    }

    @Override
    public final void setItem(@Nullable CouponSelector.CouponSelectorItem.CouponPercentItem Item) {
        this.item = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of the item property are told before the rebind is requested.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so no field change triggers a rebind.
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The bits are copied and cleared in one locked step, so an item set during the bind
            // is applied in the next pass.
            mDirtyFlags = 0;
        }
        CouponSelector.CouponSelectorItem.CouponPercentItem item = this.item;
        String name = null;
        String remain = null;
        boolean selected = false;
        // A null item or null coupon info leaves name and remain null and selected false.
        if ((dirtyFlags & 0x3L) != 0 && item != null) {
            CouponInfo info = item.getCouponInfo();
            selected = item.getSelected();
            if (info != null) {
                name = info.getName();
                Integer remainUseCount = info.getRemainUseCount();
                // Example: a remaining count of 3 gives "3"; a null count gives null, which clears
                // the text.
                remain = remainUseCount == null ? null : String.valueOf(remainUseCount);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Only the name, remain and check views are written here; a null text empties the
            // view.
            TextViewBindingAdapter.setText(this.textView, name);
            TextViewBindingAdapter.setText(this.fourthTextView, remain);
            // INVISIBLE, not GONE, keeps the icon's space, so the row layout does not shift when
            // the selection changes.
            this.imageView.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
