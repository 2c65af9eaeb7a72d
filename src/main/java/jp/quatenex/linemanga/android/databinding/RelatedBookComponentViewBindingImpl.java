/*
 * Concrete binding for the related book view, which binds no data, so executeBindings only clears
 * its dirty flags. invalidateAll sets bit 0x1 and requests a rebind, so hasPendingBindings is true
 * until the next pass. onFieldChange always returns false, and setVariable returns true for any id
 * without storing anything.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.databinding.DataBindingComponent;

import jp.quatenex.linemanga.android.R;

public class RelatedBookComponentViewBindingImpl extends RelatedBookComponentViewBinding {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        // Maps eight view ids to slots 1 through 8; layout and valuation_count have no matching
        // field on the base class.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout, 1);
        sViewsWithIds.put(R.id.thumbnail_layout, 2);
        sViewsWithIds.put(R.id.thumbnail, 3);
        sViewsWithIds.put(R.id.view_title, 4);
        sViewsWithIds.put(R.id.book_title, 5);
        sViewsWithIds.put(R.id.genre, 6);
        sViewsWithIds.put(R.id.rating, 7);
        sViewsWithIds.put(R.id.valuation_count, 8);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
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
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * Forwards the views unchanged, in the base constructor's order.
     */
    public RelatedBookComponentViewBindingImpl(DataBindingComponent bindingComponent, View root, TextView viewTitle,
            TextView bookTitle, AppCompatRatingBar ratingBar, AppCompatImageView thumbnail,
            FrameLayout thumbnailLayout, TextView genreText) {
        super(bindingComponent, root, viewTitle, bookTitle, ratingBar, thumbnail, thumbnailLayout, genreText);
    }

}
