/*
 * Concrete banner-loop-item binding. It takes the banner view ready-made, tracks a single dirty
 * bit and has nothing to bind. sViewsWithIds lists five view ids in slots 1 to 5.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.quatenex.linemanga.android.R;

public class CommonBannerLoopItemBindingImpl extends CommonBannerLoopItemBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // dirty flag
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.shadow, 1);
        sViewsWithIds.put(R.id.banner_image, 2);
        sViewsWithIds.put(R.id.banner_mask, 3);
        sViewsWithIds.put(R.id.border, 4);
        sViewsWithIds.put(R.id.new_badge, 5);
    }

    /**
     * Only forwards to the base constructor. mDirtyFlags starts at 0, so hasPendingBindings is
     * false until invalidateAll sets bit 0x1.
     */
    public CommonBannerLoopItemBindingImpl(DataBindingComponent bindingComponent, View root, View bannerView) {
        super(bindingComponent, root, bannerView);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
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

    /**
     * Any variable id gets true and nothing is stored.
     */
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Nothing to bind, so clearing the flags is the whole pass and ends the pending state.
     */
    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
