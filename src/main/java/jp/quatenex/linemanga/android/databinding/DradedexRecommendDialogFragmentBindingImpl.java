/*
 * Concrete binding for the recommend dialog layout, which declares no variables or expressions.
 * Its dirty tracking only records whether a pass was requested, and executeBindings only clears
 * that record. Because the constructor just forwards its views, mDirtyFlags starts at zero.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import jp.quatenex.linemanga.android.ui_core.ui.viewer.AspectRatioImageView;

public class DradedexRecommendDialogFragmentBindingImpl extends DradedexRecommendDialogFragmentBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.close, 1);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.close_btn, 2);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.contents_root, 3);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.description, 4);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.sub_description, 5);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.campaign_bubble, 6);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.campaign_text, 7);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.campaign_bubble_bottom, 8);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.thumbnail, 9);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.free_mark, 10);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.read_now_btn, 11);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.close_dummy, 12);
    }

    /**
     * Only forwards the six views to the base constructor. The flags start at zero, so
     * hasPendingBindings reports false until invalidateAll runs.
     */
    public DradedexRecommendDialogFragmentBindingImpl(DataBindingComponent bindingComponent, View root
        , ConstraintLayout contentsRootLayout
        , TextView descriptionView
        , View dividerView
        , ImageView thumbnailImageView
        , TextView subDescriptionView
        , AspectRatioImageView aspectThumbnailView
    ) {
        super(bindingComponent, root, contentsRootLayout, descriptionView, dividerView, thumbnailImageView, subDescriptionView, aspectThumbnailView);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag, and it just marks that a pass is pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value means invalidateAll has run since the last pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id and value are accepted and nothing is stored, since this class has no variable
        // fields.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed objects, so no field change ever asks for a rebind.
        return false;
    }



    @Override
    public final void executeBindings() {
        // Clearing the flag is the whole pass; no view is written.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags;
}
