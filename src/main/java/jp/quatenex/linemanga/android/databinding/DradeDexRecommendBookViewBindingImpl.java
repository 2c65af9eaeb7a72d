/*
 * Implements the recommended-book view binding with no variables. The public constructor receives
 * the views directly and hands them to the parent, and executeBindings only clears mDirtyFlags.
 * invalidateAll sets the single bit 1 and requests a rebind; hasPendingBindings reports that bit
 * until the rebind runs.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.ui.dradedex.view.DradeDexI2ILabelTextView;

public class DradeDexRecommendBookViewBindingImpl extends DradeDexRecommendBookViewBinding {
    @Nullable
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    /**
     * Starts at 0, and the constructor does not call invalidateAll, so a new instance reports no
     * pending bindings.
     */
    public long mDirtyFlags;

    static {
        VIEW_IDS.put(R.id.title, 1);
        VIEW_IDS.put(R.id.title_old, 2);
        VIEW_IDS.put(R.id.title_new, 3);
        VIEW_IDS.put(R.id.grid_view, 4);
    }

    public DradeDexRecommendBookViewBindingImpl(DataBindingComponent bindingComponent, View root, RecyclerView gridView, FrameLayout container, DradeDexI2ILabelTextView titleNew, TextView titleOld) {
        super(bindingComponent, root, gridView, container, titleNew, titleOld);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only bit because nothing is bound. Setting it makes hasPendingBindings
            // true until executeBindings clears it.
            this.mDirtyFlags = 1;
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
}
