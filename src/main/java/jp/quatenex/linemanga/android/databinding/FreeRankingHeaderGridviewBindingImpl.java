/*
 * Binds a header layout that has a top area, a grid view and a bottom area. Rebind state is a
 * single dirty-flag field. invalidateAll marks the binding dirty and asks the library for a
 * rebind, hasPendingBindings reports that mark, and executeBindings only clears it without setting
 * any view property.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.ui.HeaderFooterGridView;

public class FreeRankingHeaderGridviewBindingImpl extends FreeRankingHeaderGridviewBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array, so the three views take slots 1 to
        // 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_area, 1);
        sViewsWithIds.put(R.id.gridview, 2);
        sViewsWithIds.put(R.id.bottom_area, 3);
    }

    public FreeRankingHeaderGridviewBindingImpl(DataBindingComponent bindingComponent, View root, View bottomArea,
            HeaderFooterGridView gridview, View topArea) {
        super(bindingComponent, root, topArea, gridview, bottomArea);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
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
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    /**
     * Nonzero means a rebind is pending. Every method here reads or writes it only while holding
     * the instance lock.
     */
    public long dirtyFlags;
}
