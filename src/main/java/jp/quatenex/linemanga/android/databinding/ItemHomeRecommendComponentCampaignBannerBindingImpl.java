/*
 * Maps the campaign banner layout to its root FrameLayout and its banner image, and performs no
 * data binding afterwards. executeBindings only clears the dirty flag that invalidateAll set.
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

public class ItemHomeRecommendComponentCampaignBannerBindingImpl extends ItemHomeRecommendComponentCampaignBannerBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Only the banner image has an id entry, in slot 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.banner_image, 1);
    }
    // views
    @NonNull
    public final FrameLayout rootLayout;
    // variables
    public long mDirtyFlags = -1L;

    public ItemHomeRecommendComponentCampaignBannerBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Two slots: the root and the banner image.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private ItemHomeRecommendComponentCampaignBannerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 fills both image fields, so bannerImageView and bannerImage refer to the same
        // view.
        super(bindingComponent, root, (ThumbnailImageView) bindings[1]
            , (jp.quatenex.linemanga.android.ui_core.widget.ThumbnailImageView) bindings[1]
            );
        // Slot 0 is the root, kept in its own field here.
        this.rootLayout = (FrameLayout) bindings[0];
        // Clears the binding tag now that the root is mapped.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // A single bit, since there is no variable to track.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Resets the flag; no view changes.
            mDirtyFlags = 0;
        }
    }
}
