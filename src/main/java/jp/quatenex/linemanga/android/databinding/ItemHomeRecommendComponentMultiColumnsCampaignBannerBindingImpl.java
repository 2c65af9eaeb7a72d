/*
 * Concrete multi-column banner binding with nothing to bind. invalidateAll sets flag 0x1,
 * hasPendingBindings reports it, and executeBindings clears it without touching the views. The
 * constructor receives the image view ready-made and leaves the flags at zero.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.quatenex.linemanga.android.ui_core.widget.ThumbnailImageView;

public class ItemHomeRecommendComponentMultiColumnsCampaignBannerBindingImpl extends ItemHomeRecommendComponentMultiColumnsCampaignBannerBinding {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps banner_image to slot 1, after the root in slot 0.
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.banner_image, 1);
    }
    // dirty flags: 0x1L invalidate all
    public long mDirtyFlags;

    public ItemHomeRecommendComponentMultiColumnsCampaignBannerBindingImpl(DataBindingComponent bindingComponent, View root, ThumbnailImageView bannerImageView) {
        super(bindingComponent, root, bannerImageView);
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
            mDirtyFlags = 0;
        }
    }
}
