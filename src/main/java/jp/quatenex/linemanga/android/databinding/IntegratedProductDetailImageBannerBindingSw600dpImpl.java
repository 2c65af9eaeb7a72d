/*
 * A second concrete binding of the banner base type, with the same id table, slot count and casts
 * as the other banner binding. Slots 1 and 2 become bannerLayout and bannerImage, the root
 * FrameLayout in slot 0 is only untagged, and the dirty flag follows the same -1, 1, 0 cycle.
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

/**
 * Because it shares the abstract type, code that calls the base inflate or bind handles this class
 * and the other banner binding the same way.
 */
public class IntegratedProductDetailImageBannerBindingSw600dpImpl extends IntegratedProductDetailImageBannerBinding {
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

    @Override
    public final boolean setVariable(int i, @Nullable Object obj) {
        return true;
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // These are the same two ids and slots as the other banner binding, so both fill the base
        // fields alike.
        sparseIntArray.put(R.id.banner_layout, 1);
        sViewsWithIds.put(R.id.banner_image, 2);
    }

    public IntegratedProductDetailImageBannerBindingSw600dpImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // Three slots cover the root and the two mapped views.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 3, null, sViewsWithIds));
    }

    private IntegratedProductDetailImageBannerBindingSw600dpImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // Passes objArr[2] as the image and objArr[1] as the container, matching the base
        // constructor's order.
        super(dataBindingComponent, view, (ThumbnailImageView) objArr[2], (FrameLayout) objArr[1]);
        this.mDirtyFlags = -1;
        ((FrameLayout) objArr[0]).setTag(null);
        // Tags the root so this binding can be found again from it.
        setRootTag(view);
        // Requests the first binding pass.
        invalidateAll();
    }
}
