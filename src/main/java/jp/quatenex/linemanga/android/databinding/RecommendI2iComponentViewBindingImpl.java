/*
 * Concrete binding for the i2i component view, with no bound data; executeBindings only clears the
 * dirty flags. invalidateAll sets bit 0x1 and requests a rebind, so hasPendingBindings is true
 * until then. onFieldChange ignores every change, and setVariable reports success for any id
 * without storing a value.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.ui.dradedex.view.DradeDexI2ILabelTextView;

public class RecommendI2iComponentViewBindingImpl extends RecommendI2iComponentViewBinding {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        // Maps the five view ids to slots 1 through 5 in table order.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.divider, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.recommend_item_list, 3);
        sViewsWithIds.put(R.id.separator, 4);
        sViewsWithIds.put(R.id.recommend_more_button, 5);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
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
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * Forwards the views in the order the base constructor expects: divider, item list, more
     * layout, separator, label.
     */
    public RecommendI2iComponentViewBindingImpl(DataBindingComponent bindingComponent, View root, View divider,
            RecyclerView itemList, ConstraintLayout moreLayout, View separator, DradeDexI2ILabelTextView i2iLabel) {
        super(bindingComponent, root, divider, itemList, moreLayout, separator, i2iLabel);
    }

}
