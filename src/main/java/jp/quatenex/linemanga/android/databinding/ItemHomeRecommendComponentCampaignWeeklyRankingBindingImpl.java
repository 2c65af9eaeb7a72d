/*
 * Concrete binding for the weekly-ranking row that copies a CampaignRecommend item into its header
 * and list. setRecommend stores the item and raises flag 0x2. invalidateAll replaces the flags
 * with 0x4, and a header change reported through onFieldChange raises 0x1. executeBindings takes
 * and clears the flags under the lock on this. When 0x2 or 0x4 was set, it writes the title to the
 * header and the list to the RecyclerView through bindDiffItems, then runs the header's own
 * bindings. The constructor receives ready-made views and sets no flag, so nothing is pending
 * until a setter or invalidateAll runs.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import jp.quatenex.linemanga.android.ui_core.widget.recyclerview.DiifBindingAdapterKt;

public class ItemHomeRecommendComponentCampaignWeeklyRankingBindingImpl extends ItemHomeRecommendComponentCampaignWeeklyRankingBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        // Slot 0 includes one header layout, placed in slot 2 of a three-slot array.
        sIncludes.setIncludes(0, 
            new String[] {"recommend_home_section_header_default"},
            new int[] {2},
            new int[] {jp.quatenex.linemanga.android.R.layout.recommend_home_section_header_default});
    }
    // dirty flags: 0x1L section header, 0x2L recommend, 0x4L invalidate all
    public long mDirtyFlags;

    public ItemHomeRecommendComponentCampaignWeeklyRankingBindingImpl(DataBindingComponent bindingComponent, View root, RecommendHomeSectionHeaderDefaultBinding sectionHeaderBinding, RecyclerView recyclerViewView) {
        // Only forwards the views; mDirtyFlags keeps its default of zero.
        super(bindingComponent, root, sectionHeaderBinding, recyclerViewView);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // The header has separate flags, so it is invalidated as well.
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
        // The header's pending work runs from executeBindings, so it counts here.
        if (sectionHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 46 is the id of the bound item variable
        if (46 == variableId) {
            setRecommend((jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem.CampaignRecommend) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setRecommend(@Nullable jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem.CampaignRecommend Recommend) {
        this.mRecommend = Recommend;
        synchronized(this) {
            // OR keeps earlier bits until executeBindings clears them.
            mDirtyFlags |= 0x2L;
        }
        // Notifies property listeners registered for id 46.
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        sectionHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSectionHeader((jp.quatenex.linemanga.android.databinding.RecommendHomeSectionHeaderDefaultBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Returns true and raises flag 0x1 only for field id 0; other ids change nothing.
     */
    private boolean onChangeSectionHeader(jp.quatenex.linemanga.android.databinding.RecommendHomeSectionHeaderDefaultBinding SectionHeader, int fieldId) {
        // field id 0 means that any property of the header changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing in one locked step keeps a concurrent setter's bit for the next
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String sectionHeaderTitle = null;
        jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem.CampaignRecommend recommend = mRecommend;
        java.util.List recyclerViewList = null;

        // Mask 0x6 covers the item and invalidate-all bits, while flags of 0x1 give 0, so a
        // header-only change skips title and list. A null item leaves both null, and null is
        // written.
        if ((dirtyFlags & 0x6L) != 0) {
                if (recommend != null) {
                    sectionHeaderTitle = recommend.getTitle();
                    recyclerViewList = recommend.getList();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.sectionHeader.setTitle(sectionHeaderTitle);
            DiifBindingAdapterKt.bindDiffItems(this.recyclerView, recyclerViewList);
        }
        // Comes after setTitle so the header shows the new title in this pass.
        executeBindingsOn(sectionHeader);
    }
}
