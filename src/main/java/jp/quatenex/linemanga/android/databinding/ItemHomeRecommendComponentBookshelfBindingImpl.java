/*
 * Binds a bookshelf section's title and item list into its views. setBookshelf sets dirty bit 0x1
 * and invalidateAll sets 0x2. executeBindings swaps the flags to zero under the lock, reads title
 * and list from the current section, and pushes the list to the RecyclerView through bindDiffItems
 * and the title to the text view. The guidelines, the more button and the debug label are only
 * located by id and never updated.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem;
import jp.quatenex.linemanga.android.ui_core.widget.recyclerview.DiifBindingAdapterKt;

public class ItemHomeRecommendComponentBookshelfBindingImpl extends ItemHomeRecommendComponentBookshelfBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Ids here fill slots 3 to 8 for views with no expression. Slots 1 and 2, the title and
        // the list, are found through binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideline_header_top, 3);
        sViewsWithIds.put(R.id.guideline_header_start, 4);
        sViewsWithIds.put(R.id.guideline_header_end, 5);
        sViewsWithIds.put(R.id.more_button, 6);
        sViewsWithIds.put(R.id.debug_section_type, 7);
        sViewsWithIds.put(R.id.more_button_touch_area, 8);
    }
    // variables
    public long mDirtyFlags = -1L;

    public ItemHomeRecommendComponentBookshelfBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Nine slots: the root, the two tagged views and the six ids listed above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private ItemHomeRecommendComponentBookshelfBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 8 becomes moreTouchAreaView, slot 1 the title and slot 2 the RecyclerView.
        super(root, (View) bindings[8], (TextView) bindings[1], bindingComponent, (RecyclerView) bindings[2]);
        final TextView debugSectionType = (TextView) bindings[7];
        final Guideline guidelineHeaderEnd = (Guideline) bindings[5];
        final Guideline guidelineHeaderStart = (Guideline) bindings[4];
        final Guideline guidelineHeaderTop = (Guideline) bindings[3];
        final AppCompatImageView moreButton = (AppCompatImageView) bindings[6];
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Removes the binding tags from the views that carried them.
        this.bookshelfRecyclerView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        // Queues the first full bind, so the views are filled before any setBookshelf call.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-refresh bit, and it replaces any pending bits.
            mDirtyFlags = 0x2L;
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
        // 46 is the only id accepted, and it is routed to setBookshelf. Other ids return false.
        if (46 == variableId) {
            setBookshelf((HomeRecommendComponentItem.Bookshelf) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setBookshelf(@Nullable HomeRecommendComponentItem.Bookshelf bookshelf) {
        this.bookshelf = bookshelf;
        synchronized (this) {
            // The OR keeps any full refresh that is already queued.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing in one lock lets a setBookshelf arriving mid-pass queue another
            // pass.
            mDirtyFlags = 0;
        }
        final HomeRecommendComponentItem.Bookshelf bookshelf = this.bookshelf;

        String title = null;
        List list = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // With a null section, title and list stay null and are still passed to the views
            // below.
            if (bookshelf != null) {
                title = bookshelf.getTitle();
                list = bookshelf.getList();
            }
        }
        // Same 0x3 mask: setBookshelf alone gives flags 0x1, and 0x1 & 0x3 = 1, so the update
        // runs.
        if ((dirtyFlags & 0x3L) != 0) {
            // ここでデータをバインド
            DiifBindingAdapterKt.bindDiffItems(this.bookshelfRecyclerView, list);
            // CharSequence set text
            TextViewBindingAdapter.setText(this.titleView, title);
        }
    }

}
