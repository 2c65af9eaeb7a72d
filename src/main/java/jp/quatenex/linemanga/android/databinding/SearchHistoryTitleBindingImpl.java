/*
 * Maps the search history title layout into a three-slot array and passes two slots to the
 * parent's fields. No expressions exist, so the dirty flag only goes from invalidateAll to
 * executeBindings. The constructor clears the root's tag, registers the binding on the root and
 * invalidates once.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.quatenex.linemanga.android.R;

public class SearchHistoryTitleBindingImpl extends SearchHistoryTitleBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // history_keywords_title takes slot 1 and clear_search_history slot 2; slot 0 is the root.
        sViewsWithIds.put(R.id.history_keywords_title, 1);
        sViewsWithIds.put(R.id.clear_search_history, 2);
    }

    public SearchHistoryTitleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private SearchHistoryTitleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Only slots 2 and 0 reach the parent: clearSearchHistory and historyLayout, in that
        // order.
        super(bindingComponent, root
            , (TextView) bindings[2]
            , (RelativeLayout) bindings[0]
            );
        this.historyLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Replaces the all-ones initial value with this binding's one bit.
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
        // Any id is reported as set and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Resets the flag only; no view reads it.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
