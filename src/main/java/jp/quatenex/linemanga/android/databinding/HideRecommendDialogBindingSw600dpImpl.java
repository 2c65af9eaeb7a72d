/*
 * A second implementation of the same dialog base, with identical view slots and dirty-flag
 * handling. Callers reach it, like the other implementation, through the base type.
 * executeBindings clears the flag and sets no view property.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.quatenex.linemanga.android.R;

public class HideRecommendDialogBindingSw600dpImpl extends HideRecommendDialogBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Uses the same five ids in the same order as the other implementation, so the slot
        // numbers match between the two.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.base_text_layout, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.subtitle, 3);
        sViewsWithIds.put(R.id.list_top_divider, 4);
        sViewsWithIds.put(R.id.list, 5);
    }

    /**
     * Nonzero while a rebind is pending. It is guarded by this instance's lock.
     */
    public long mDirtyFlags;

    public HideRecommendDialogBindingSw600dpImpl(DataBindingComponent bindingComponent, View root, ListView listView,
            View listTopDivider, LinearLayout baseTextLayout, TextView titleView) {
        super(bindingComponent, root, listView, listTopDivider, baseTextLayout, titleView);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, since 0x1 is the only bit this class uses.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts as pending.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
