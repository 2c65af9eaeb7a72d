/*
 * Concrete banner binding. Two ids map to slots 1 and 2, mapBindings fills a 3-slot array whose
 * slot 0 is the outer root FrameLayout, and the constructor passes slots 2 and 1 to the base. The
 * binding has no variables or observed fields, so mDirtyFlags only goes from -1 to 1 on
 * invalidateAll and to 0 on executeBindings.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.ui_core.widget.ThumbnailImageView;

public class IntegratedProductDetailImageBannerBindingImpl extends IntegratedProductDetailImageBannerBinding {
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    /**
     * A nonzero value means a rebind is pending; guarded by the instance lock.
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
     * There are no variables; every id is reported as accepted and the value is dropped.
     */
    @Override
    public final boolean setVariable(int i, @Nullable Object obj) {
        return true;
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // R.id.banner_layout goes to slot 1 and R.id.banner_image to slot 2.
        sparseIntArray.put(R.id.banner_layout, 1);
        sViewsWithIds.put(R.id.banner_image, 2);
    }

    public IntegratedProductDetailImageBannerBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // Three slots: the root plus the two mapped ids.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 3, null, sViewsWithIds));
    }

    private IntegratedProductDetailImageBannerBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // Slot 2 is cast to ThumbnailImageView and slot 1 to FrameLayout; a different view class
        // in the layout would make these casts fail.
        super(dataBindingComponent, view, (ThumbnailImageView) objArr[2], (FrameLayout) objArr[1]);
        this.mDirtyFlags = -1;
        ((FrameLayout) objArr[0]).setTag(null);
        // Tags the root with this binding after its mapping tag has been cleared above.
        setRootTag(view);
        // Requests the first binding pass.
        invalidateAll();
    }
}
