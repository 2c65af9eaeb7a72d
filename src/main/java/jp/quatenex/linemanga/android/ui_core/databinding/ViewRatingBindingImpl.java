/*
 * Concrete rating binding whose only state is a dirty flag, set by invalidateAll and cleared by
 * executeBindings. No data reaches the five rating images through it.
 */
package jp.quatenex.linemanga.android.ui_core.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;

import jp.quatenex.linemanga.android.ui_core.R;

public class ViewRatingBindingImpl extends ViewRatingBinding {

    @Nullable
    public static final SparseIntArray VIEWS_WITH_IDS;
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEWS_WITH_IDS = sparseIntArray;
        // Maps rating_1 through rating_5 to binding slots 1 through 5, in the same order.
        sparseIntArray.put(R.id.rating_1, 1);
        VIEWS_WITH_IDS.put(R.id.rating_2, 2);
        VIEWS_WITH_IDS.put(R.id.rating_3, 3);
        VIEWS_WITH_IDS.put(R.id.rating_4, 4);
        VIEWS_WITH_IDS.put(R.id.rating_5, 5);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    /**
     * Reads the flag under the same lock that invalidateAll and executeBindings hold, so the value
     * seen is the latest one either of them wrote.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    public ViewRatingBindingImpl(DataBindingComponent dataBindingComponent, View view, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2, AppCompatImageView appCompatImageView3, AppCompatImageView appCompatImageView4, AppCompatImageView appCompatImageView5) {
        super(dataBindingComponent, view, appCompatImageView, appCompatImageView2, appCompatImageView3, appCompatImageView4, appCompatImageView5);
    }

    /**
     * Returns false, so observable field changes never schedule a rebind.
     */
    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    /**
     * Accepts any variable id and discards the value.
     */
    @Override
    public final boolean setVariable(int i, @Nullable Object obj) {
        return true;
    }
}
