/*
 * Concrete binding for the banner item with no variables to bind, so its rebind cycle only sets
 * and clears a dirty flag.
 */
package jp.quatenex.linemanga.android.ui_core.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;

import jp.quatenex.linemanga.android.ui_core.R;

public class CommonBannerItemBindingImpl extends CommonBannerItemBinding {
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * A nonzero value means a rebind is pending. invalidateAll sets it to 1 and executeBindings
     * resets it to 0, both under the instance lock.
     */
    public long pendingFlags;

    static {
        // Maps layout view ids to binding indices and is filled once when the class loads.
        sViewsWithIds.put(R.id.shadow, 1);
        sViewsWithIds.put(R.id.size_layout, 2);
        sViewsWithIds.put(R.id.banner_image, 3);
        sViewsWithIds.put(R.id.border, 4);
        sViewsWithIds.put(R.id.new_badge, 5);
    }

    public CommonBannerItemBindingImpl(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.pendingFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.pendingFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.pendingFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts every variable id and ignores the value, so callers never get false from this
        // binding.
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
