/*
 * Binds a BookshelfItem and a selected flag into the bookshelf book row. setItem and setSelected,
 * also reachable through setVariable ids 62 and 23, store their value, raise bit 0 or bit 1 and
 * request a rebind. executeBindings snapshots the flags and uses two masks. Item views are
 * refreshed only when the item changed or everything is invalid, and the selection mark only when
 * the selection changed or everything is invalid.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.quatenex.linemanga.android.R;

public class ItemBookshelfBookBindingImpl extends ItemBookshelfBookBinding {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 7 to 9 are found by id. The root at slot 0 and slots 1 to 6 are found through
        // binding tags, which makes ten slots in all.
        sViewsWithIds.put(R.id.thumbnail_background, 7);
        sViewsWithIds.put(R.id.right_place_holder, 8);
        sViewsWithIds.put(R.id.bottom_divider_line, 9);
    }
    // bit 0: item changed, bit 1: selected changed, bit 2: full rebind
    public long mDirtyFlags = -1L;

    public ItemBookshelfBookBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }
    private ItemBookshelfBookBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 8 (right placeholder) and 9 (bottom divider) are located but not passed on.
        super(bindingComponent, root
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.TextView) bindings[3]
            );
        // Clearing each tag after mapping leaves the views untagged; setRootTag then claims the
        // root.
        this.chargeTypeBadge.setTag(null);
        this.selectedMark.setTag(null);
        this.newBookLabel.setTag(null);
        this.newBookText.setTag(null);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        this.thumbnail.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Only bit 2 remains set. Both masks in executeBindings include bit 2, so a full
                // rebind refreshes every view.
                mDirtyFlags = 0x4L;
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
        boolean variableSet = true;
        switch (variableId) {
            case 62:
                // 62 selects the item and 23 the selected flag. A value of any other type fails
                // the cast with ClassCastException.
                setItem((jp.quatenex.linemanga.android.data.api.bookshelf.BookshelfItem) variable);
                break;
            case 23:
                setSelected((java.lang.Boolean) variable);
                break;
            default:
                // Unknown ids are reported as not set.
                variableSet = false;
                break;
        }
        return variableSet;
    }

    @Override
    public final void setItem(@Nullable jp.quatenex.linemanga.android.data.api.bookshelf.BookshelfItem Item) {
        // The item is stored before bit 0 is raised, so the scheduled pass reads it.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }

    @Override
    public final void setSelected(@Nullable java.lang.Boolean Selected) {
        // The value is stored before bit 1 is raised, so the scheduled pass reads it.
        this.mSelected = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared together under the lock. A setter that runs after
            // this point marks the binding dirty for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        jp.quatenex.linemanga.android.data.api.bookshelf.BookshelfItem item = this.mItem;
        java.lang.Boolean selected = this.mSelected;
        java.lang.String itemProductName = null;
        boolean itemHasNewBook = false;
        boolean selectedBoolean = false;

        // 0x5 is bit 0 (item changed) plus bit 2 (full rebind).
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null item, the name stays null and itemHasNewBook stays false, so both
                // new-book views are hidden.
                if (item != null) {
                    itemProductName = item.getProductName();
                    itemHasNewBook = item.getHasNewBook();
                }
        }
        // 0x6 is bit 1 (selected changed) plus bit 2 (full rebind).
        if ((dirtyFlags & 0x6L) != 0) {



                // safeUnbox turns a null Boolean into false, so an unset selection hides the mark.
                selectedBoolean = androidx.databinding.ViewDataBinding.safeUnbox(selected);
        }
        // Example: after only setSelected(true) the flags are 0x2. 0x2 & 0x6 is non-zero, so the
        // mark is shown; 0x2 & 0x5 is zero, so the item views are left as they were.
        if ((dirtyFlags & 0x6L) != 0) {

            jp.quatenex.linemanga.android.ui.databinder.CommonBindingAdapterKt.setVisible(this.selectedMark, selectedBoolean);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // The badge and thumbnail adapters receive the whole item, which may be null.
            jp.quatenex.linemanga.android.ui.bookshelf.BookshelfItemBindingAdapterKt.applyChargeTypeBadge(this.chargeTypeBadge, item);
            jp.quatenex.linemanga.android.ui.databinder.CommonBindingAdapterKt.setVisible(this.newBookLabel, itemHasNewBook);
            jp.quatenex.linemanga.android.ui.databinder.CommonBindingAdapterKt.setVisible(this.newBookText, itemHasNewBook);
            jp.quatenex.linemanga.android.ui.bookshelf.BookshelfItemBindingAdapterKt.applyThumbnailWithPerformanceMonitor(this.thumbnail, item);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, itemProductName);
        }
    }
}
