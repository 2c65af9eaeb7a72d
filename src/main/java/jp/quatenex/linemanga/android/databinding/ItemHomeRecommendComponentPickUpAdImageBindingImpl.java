/*
 * Drives the pick-up ad image item layout, whose only bound content is the included section
 * header. No item is stored, so mDirtyFlags tracks just two bits: 0x1 for a header change and 0x2
 * for full invalidation. executeBindings clears the bits and runs the header's bindings; the
 * recycler view and indicator receive no values here. Invalidation, pending checks and the
 * lifecycle owner are passed on to the header binding.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import jp.quatenex.linemanga.android.ui.recommend.section.pickupadimage.PagerDotIndicatorView;

public class ItemHomeRecommendComponentPickUpAdImageBindingImpl extends ItemHomeRecommendComponentPickUpAdImageBinding {

    /**
     * The root (view 0) includes the section header layout, held at slot 1 of a four-view table.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the recycler view id to slot 2 and the indicator id to slot 3, so those views are found
     * by id rather than by binding expressions.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"recommend_home_section_header_default"},
            new int[] {1},
            new int[] {jp.quatenex.linemanga.android.R.layout.recommend_home_section_header_default});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.recycler_view, 2);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.indicator, 3);
    }

    public ItemHomeRecommendComponentPickUpAdImageBindingImpl(DataBindingComponent bindingComponent, View root,
            RecommendHomeSectionHeaderDefaultBinding sectionHeader, PagerDotIndicatorView indicatorView,
            RecyclerView recyclerView) {
        super(bindingComponent, root, sectionHeader, indicatorView, recyclerView);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Replaces the bits with the invalidate bit 0x2 and cascades the invalidation to
                // the header.
                mDirtyFlags = 0x2L;
        }
        sectionHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Also reports pending work when the included header has some.
        if (sectionHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the header binding, the only child observed.
        if (localFieldId != 0) {
            return false;
        }
        RecommendHomeSectionHeaderDefaultBinding changedHeader = (RecommendHomeSectionHeaderDefaultBinding) object;
        // Header field 0 sets bit 0x1 and returns true; other field ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        sectionHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // No values depend on the flags, so they are just cleared before the header's bindings
            // run.
            mDirtyFlags = 0;
        }
        executeBindingsOn(sectionHeader);
    }
    // dirty flags: 0x1 section header changed, 0x2 invalidate all
    public long mDirtyFlags;
}
