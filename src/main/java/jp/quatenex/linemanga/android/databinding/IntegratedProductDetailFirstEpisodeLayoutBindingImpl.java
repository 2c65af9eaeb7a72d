/*
 * Concrete binding for the first-episode block. Two ids map to slots 1 and 2, mapBindings fills a
 * 3-slot array from the root views with the root LinearLayout in slot 0, and the constructor hands
 * all three slots to the base. The binding has no variables or observed fields, so the binding
 * cycle only moves mDirtyFlags: -1 at construction, 1 after invalidateAll, and 0 after
 * executeBindings.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.R;

public class IntegratedProductDetailFirstEpisodeLayoutBindingImpl extends IntegratedProductDetailFirstEpisodeLayoutBinding {
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    /**
     * A nonzero value means a rebind is pending; reads and writes happen under the instance lock.
     */
    public long mDirtyFlags;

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
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    /**
     * There are no variables; every id is reported as accepted and the value is ignored.
     */
    @Override
    public final boolean setVariable(int i, @Nullable Object obj) {
        return true;
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Example: R.id.free_mark goes to slot 1 and R.id.total_free_count to slot 2, which the
        // constructor casts to ImageView and TextView.
        sparseIntArray.put(R.id.free_mark, 1);
        sViewsWithIds.put(R.id.total_free_count, 2);
    }

    public IntegratedProductDetailFirstEpisodeLayoutBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View[] viewArr) {
        // Takes the root views as an array; the slot count of 3 covers the root plus the two
        // mapped ids.
        this(dataBindingComponent, viewArr, ViewDataBinding.mapBindings(dataBindingComponent, viewArr, 3, null, sViewsWithIds));
    }

    private IntegratedProductDetailFirstEpisodeLayoutBindingImpl(DataBindingComponent dataBindingComponent, View[] viewArr, Object[] objArr) {
        // Only the first root view becomes the binding's root, and objArr[0] is its LinearLayout.
        super(dataBindingComponent, viewArr[0], (LinearLayout) objArr[0], (ImageView) objArr[1], (TextView) objArr[2]);
        this.mDirtyFlags = -1;
        // Clears the tag that mapBindings used to find the root.
        this.rootLayout.setTag(null);
        // Tags every root view with this binding.
        setRootTag(viewArr);
        // Schedules the first pass; the binding stays pending until executeBindings runs.
        invalidateAll();
    }
}
