/*
 * Concrete binding for the dialog layout. It passes the given views to the base and keeps one
 * dirty-flag word under the instance lock. invalidateAll sets the word and requests a rebind,
 * hasPendingBindings tests it, and executeBindings resets it without touching any view.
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

public class HideRecommendDialogBindingImpl extends HideRecommendDialogBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Maps five view ids to slots 1 to 5, including a subtitle view that the base class does
        // not expose as a field.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.base_text_layout, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.subtitle, 3);
        sViewsWithIds.put(R.id.list_top_divider, 4);
        sViewsWithIds.put(R.id.list, 5);
    }

    /**
     * Zero when no rebind is pending. invalidateAll sets it to 1.
     */
    public long mDirtyFlags;

    public HideRecommendDialogBindingImpl(DataBindingComponent bindingComponent, View root, ListView listView,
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
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the same lock that invalidateAll and executeBindings use, so it sees
            // their latest write.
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
