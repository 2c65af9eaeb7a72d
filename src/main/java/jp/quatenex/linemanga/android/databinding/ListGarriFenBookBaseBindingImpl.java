/*
 * Concrete binding for list_bulk_purchase_book_base: it finds eleven views by id under the root
 * ConstraintLayout and passes six of them to the base class. No variable feeds any view, so
 * binding only clears the single pending bit.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.quatenex.linemanga.android.R;

public class ListGarriFenBookBaseBindingImpl extends ListGarriFenBookBaseBinding  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 11 are found by id, and slot 0 is the root; only slots 2, 4, 5, 8, 9 and 10
        // reach the base constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.book_img_layout, 1);
        sViewsWithIds.put(R.id.book_img, 2);
        sViewsWithIds.put(R.id.book_img_mask, 3);
        sViewsWithIds.put(R.id.purchase_reward_appeal_text, 4);
        sViewsWithIds.put(R.id.title, 5);
        sViewsWithIds.put(R.id.coin_image, 6);
        sViewsWithIds.put(R.id.free_periodic_text, 7);
        sViewsWithIds.put(R.id.total_price_text, 8);
        sViewsWithIds.put(R.id.total_selling_price_text, 9);
        sViewsWithIds.put(R.id.free_campaign_text, 10);
        sViewsWithIds.put(R.id.guideline_checkmark_area, 11);
    }
    public long mDirtyFlags = -1L;
    public ListGarriFenBookBaseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots: the root plus the eleven ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }
    private ListGarriFenBookBaseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the base constructor: image 2, free-campaign text 10, reward-appeal
        // text 4, title 5, total price 8, selling price 9.
        super(bindingComponent, root
            , (jp.quatenex.linemanga.android.ui_core.widget.ThumbnailImageView) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (jp.quatenex.linemanga.android.ui_core.widget.StrikeThroughTextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Leaves bit 0x1 set, so hasPendingBindings reports true until the first executeBindings.
        invalidateAll();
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
        // No variables exist; every id is reported as set and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        // Only clears the pending bit; the views keep whatever the caller writes into them.
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }
}
