/*
 * Concrete subclass for the lap container layout; it forwards its two views to the parent and
 * tracks a single pending flag, since the layout binds no variables.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import jp.quatenex.linemanga.android.R;

public class DradeDexLapContainerViewBindingImpl extends DradeDexLapContainerViewBinding {
    /**
     * Gives one id, line_ad_layout_for_valid, slot 1; slot 0 stays free for the root.
     */
    @Nullable
    public static final SparseIntArray viewIdIndexMap = new SparseIntArray();
    /**
     * Zero after construction; invalidateAll sets it to 1 and executeBindings resets it.
     */
    public long dirtyFlags;

    static {
        viewIdIndexMap.put(R.id.line_ad_layout_for_valid, 1);
    }

    public DradeDexLapContainerViewBindingImpl(DataBindingComponent dataBindingComponent, View view, ConstraintLayout constraintLayout, LinearLayout linearLayout) {
        super(dataBindingComponent, view, constraintLayout, linearLayout);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean setVariable(int i, @Nullable Object obj) {
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Set under the lock before requestRebind, so hasPendingBindings is true until the
            // scheduled pass clears it.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }
}
