/*
 * Concrete binding for the manual recommend dialog layout, which declares no variables or
 * expressions. The constructor only forwards its views, invalidateAll sets a single pending bit,
 * and executeBindings clears it without writing any view.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.quatenex.linemanga.android.ui_core.ui.viewer.AspectRatioImageView;

public class DradedexRecommendManualDialogFragmentBindingImpl extends DradedexRecommendManualDialogFragmentBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.thumbnail, 1);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.badge_anchor, 2);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.badge, 3);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.free_mark, 4);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.description, 5);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.read_now_btn, 6);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.close, 7);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.close_btn, 8);
    }

    /**
     * Passes the six views to the base constructor in its order. badge and closeBtn are resolved
     * there by id, and mDirtyFlags starts at zero.
     */
    public DradedexRecommendManualDialogFragmentBindingImpl(DataBindingComponent bindingComponent, View root
        , ImageView thumbnailImageView
        , View badgeAnchorView
        , TextView descriptionView
        , ImageView freeMarkView
        , TextView readNowButtonView
        , AspectRatioImageView aspectThumbnailView
    ) {
        super(bindingComponent, root, thumbnailImageView, badgeAnchorView, descriptionView, freeMarkView, readNowButtonView, aspectThumbnailView);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // The single bit 0x1 only marks a pending pass; no view depends on it.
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
        // Returns true for any id without storing the value, since this class keeps no variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }



    @Override
    public final void executeBindings() {
        // Clearing the flag is the whole pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags;
}
