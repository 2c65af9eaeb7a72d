/*
 * Data binding for the campaign banner layout. It keeps one dirty-flag word and binds no
 * variables, so a rebind only clears the flag. The banner view is passed in already built, and
 * sViewsWithIds records the campaign_banner id at binding slot 1.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.quatenex.linemanga.android.R;

public class CampaignBannerComponentViewBindingImpl extends CampaignBannerComponentViewBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // dirty flag
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.campaign_banner, 1);
    }

    /**
     * Hands the ready-made view to the base class. mDirtyFlags starts at 0, so hasPendingBindings
     * stays false until invalidateAll runs.
     */
    public CampaignBannerComponentViewBindingImpl(DataBindingComponent bindingComponent, View root, ImageView campaignBanner) {
        super(bindingComponent, root, campaignBanner);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag this class sets. hasPendingBindings reports true from
                // here until executeBindings resets the word to 0.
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
        // Any variable id gets true and nothing is stored.
        boolean variableSet = true;
            return variableSet;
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
