/*
 * Fills PurchaseDetailFragmentBinding from the mapped slots of purchase_detail_fragment. It has no
 * variables or observed fields, so it keeps one dirty bit, which executeBindings clears without
 * touching any view.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.ui.LoopPeriodicTopPagerTabStrip;
import jp.quatenex.linemanga.android.ui.bookshelf.BookshelfLoopViewPager;

public class PurchaseDetailFragmentBindingImpl extends PurchaseDetailFragmentBinding {
    @Nullable
    public static final SparseIntArray viewsWithIds;
    static {
        // Seven slots: the root at 0 and six views found by id at 1-6. toolbar_guideline in slot 4
        // is mapped but not passed to any field.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.title, 1);
        viewsWithIds.put(R.id.back_button, 2);
        viewsWithIds.put(R.id.download_button, 3);
        viewsWithIds.put(R.id.toolbar_guideline, 4);
        viewsWithIds.put(R.id.tab_strip, 5);
        viewsWithIds.put(R.id.view_pager, 6);
    }

    public long dirtyFlags = -1L;

    public PurchaseDetailFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Passes 7 so the mapped array covers the root plus the six id-mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, (ViewDataBinding.IncludedLayouts) null, viewsWithIds));
    }

    private PurchaseDetailFragmentBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Slots map to fields as follows: 2 back button, 3 download button, 0 root layout, 5 tab
        // strip, 1 title text and 6 view pager.
        super(bindingComponent, root, (ImageView) bindings[2], (ImageView) bindings[3], (ConstraintLayout) bindings[0], (LoopPeriodicTopPagerTabStrip) bindings[5], (TextView) bindings[1], (BookshelfLoopViewPager) bindings[6]);
        // The root's binding tag is cleared once its slot is known, and the root is then tagged
        // with this binding.
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1L;
        }

        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change schedules a rebind.
        return false;
    }

    @Override
    public final boolean setVariable(int i, @Nullable Object obj) {
        // No variable is held, so any id is accepted and the value is ignored.
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Only clears the flag; this layout has no bound values to refresh.
            dirtyFlags = 0L;
        }
    }
}
