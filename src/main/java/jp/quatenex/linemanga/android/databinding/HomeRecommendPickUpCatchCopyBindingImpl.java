/*
 * Concrete binding for the catch-copy component. It forwards the five views to the base and
 * handles only a dirty flag. invalidateAll sets the flag, hasPendingBindings tests it, and
 * executeBindings clears it without writing to any view.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.quatenex.linemanga.android.R;

/**
 *
 * おすすめ画面 キャッチコピーコンポーネント
 */
public class HomeRecommendPickUpCatchCopyBindingImpl extends HomeRecommendPickUpCatchCopyBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // The thumbnail takes slot 1, while the constructor takes the catch copy first, so slot
        // numbers do not follow parameter positions.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.thumbnail, 1);
        sViewsWithIds.put(R.id.thumbnail_border, 2);
        sViewsWithIds.put(R.id.catch_copy, 3);
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(R.id.note, 5);
    }

    /**
     * 0 when no rebind is pending.
     */
    public long mDirtyFlags;

    public HomeRecommendPickUpCatchCopyBindingImpl(DataBindingComponent bindingComponent, View root,
            TextView catchCopyView, TextView noteView, ImageView thumbnailView, View thumbnailBorderView,
            TextView titleView) {
        // Views pass through in parameter order.
        super(bindingComponent, root, catchCopyView, noteView, thumbnailView, thumbnailBorderView, titleView);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns 0x1 outright, since it is the only bit this class uses.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
