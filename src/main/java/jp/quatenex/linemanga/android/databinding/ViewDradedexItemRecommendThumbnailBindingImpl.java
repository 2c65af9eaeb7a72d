/*
 * Turns one DradeDexRecommendItem into view state. Its thumbnails go to thumbnailOne, its left-top
 * badge flag sets thumbnailTwo's visibility, and its original badge flag sets thumbnailThree's
 * visibility. setItem stores the item, raises bit 0x1 and asks for a rebind. executeBindings later
 * takes and clears those bits under the lock and applies the item in one pass. The mark on
 * thumbnailTwo is picked by priority: the zero pass mark when enableZeroPass is true, else the
 * free mark when isDailyFree is true, else no drawable.
 */
package jp.quatenex.linemanga.android.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.ImageViewBindingAdapter;

import jp.quatenex.linemanga.android.data.Thumbnails;
import jp.quatenex.linemanga.android.data.viewer.DradeDexRecommendItem;
import jp.quatenex.linemanga.android.ui_core.binding.BindingsKt;

/**
 * Binds one DradeDexRecommendItem onto three thumbnail image views. Only thumbnailTwo gets a
 * drawable, and it shows at most one mark.
 */
public class ViewDradedexItemRecommendThumbnailBindingImpl extends ViewDradedexItemRecommendThumbnailBinding  {

    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    /**
     * Bit 0x1 means the item changed and 0x2 means invalidateAll asked for a full rebind. Every
     * read and write of it here happens inside synchronized (this).
     */
    public long dirtyFlags;

    public ViewDradedexItemRecommendThumbnailBindingImpl(DataBindingComponent bindingComponent, View root, FrameLayout background, ImageView thumbnailOne, ImageView thumbnailTwo, ImageView thumbnailThree) {
        super(bindingComponent, root, background, thumbnailOne, thumbnailTwo, thumbnailThree);
    }

    static {
        viewIdMap.put(jp.quatenex.linemanga.android.R.id.background, 4);
    }

    @Override
    public final void setItem(@Nullable DradeDexRecommendItem item) {
        this.mItem = item;
        synchronized (this) {
            // The bit must be set before requestRebind so that the coming pass sees it. A null
            // item is allowed and binds as all flags false, no thumbnails and no mark.
            dirtyFlags |= (long) 0x1;
        }
        // 46 is the same id that setVariable accepts for the item, so listeners on that property
        // hear of the change.
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing in one locked step means a setItem that arrives during this
            // pass is kept for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        DradeDexRecommendItem item = this.mItem;

        boolean enableZeroPass = false;
        boolean visibleLeftTopBadge = false;
        Drawable thumbTwo = null;
        Thumbnails thumbs = null;
        boolean visibleOriginalBadge = false;

        // Set when the item changed or everything was invalidated; in both cases all four item
        // values are read again.
        boolean traitedDradeDexItem = (dirtyFlags & 0x3L) != 0;
        if (traitedDradeDexItem) {
            if (item != null) {
                enableZeroPass = item.getEnableZeroPass();
                visibleLeftTopBadge = item.isVisibleLeftTopBadge();
                thumbs = item.getThumbnails();
                visibleOriginalBadge = item.isVisibleOriginalBadge();
            }

            if ((dirtyFlags & 0x3L) != 0) {
                // Bits 0x20 and 0x10 exist only in this local copy and select which mark branch
                // runs below. With a null item, enableZeroPass stays false, so 0x10 is taken.
                if (enableZeroPass) {
                    dirtyFlags |= 0x20;
                } else {
                    dirtyFlags |= 0x10;
                }
            }
        }

        // The daily free mark is only needed when the zero pass mark is not shown.
        boolean traitedItemIsDailyFree = (dirtyFlags & 0x10L) != 0;
        // Example: flags 0x1 with enableZeroPass false and isDailyFree true become 0x11 here, then
        // 0x19, and thumbTwo becomes the free mark.
        if (traitedItemIsDailyFree) {
            boolean itemIsDailyFree = false;
            if (item != null) {
                itemIsDailyFree = item.isDailyFree();
            }
            if ((dirtyFlags & 0x10L) != 0) {
                if (itemIsDailyFree) {
                    dirtyFlags |= 0x8;
                } else {
                    dirtyFlags |= 0x4;
                }
            }

            if (itemIsDailyFree) {
                thumbTwo = AppCompatResources.getDrawable(thumbnailTwo.getContext(), jp.quatenex.linemanga.android.R.drawable.free_mark_end_guide);
            } else {
                thumbTwo = null;
            }
        }

        boolean traitedDradeDexItemTwo = (dirtyFlags & 0x3L) != 0;
        if (traitedDradeDexItemTwo) {
            // This runs after the free-mark step, so the zero pass mark wins. When enableZeroPass
            // is true, 0x10 was never set and the free check was skipped.
            if (enableZeroPass) {
                thumbTwo = AppCompatResources.getDrawable(thumbnailTwo.getContext(), jp.quatenex.linemanga.android.R.drawable.zero_pass_mark_end_guide);
            }
        }

        if (traitedDradeDexItemTwo) {
            // Views are touched only when 0x1 or 0x2 was set; a pass with neither leaves them
            // unchanged.
            BindingsKt.loadThumbnails(this.thumbnailOne, thumbs);
            BindingsKt.bindVisible(this.thumbnailTwo, visibleLeftTopBadge);
            ImageViewBindingAdapter.setImageDrawable(this.thumbnailTwo, thumbTwo);
            BindingsKt.bindVisible(this.thumbnailThree, visibleOriginalBadge);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;

    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        super.requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, which tells the caller this binding has no such variable.
        if (46 == variableId) {
            setItem((DradeDexRecommendItem) variable);
            return true;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields or LiveData are registered, so no field change is acted on.
        return false;
    }
}
