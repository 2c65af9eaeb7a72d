/*
 * Binds one CampaignRecommend item to a row made of an included section header and a RecyclerView.
 * setCampaignRecommend stores the item and raises dirty bit 0x2. invalidateAll replaces the flags
 * with 0x4, and a change the header reports through onFieldChange raises 0x1. executeBindings
 * takes and clears the flags under the lock on this. If 0x2 or 0x4 was set, it pushes the item's
 * title into the header binding and its list into the RecyclerView, then runs the header's own
 * pending bindings. requestRebind schedules that pass, so several setter calls in a row collapse
 * into one.
 */
package jp.quatenex.linemanga.android.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;

import jp.quatenex.linemanga.android.ui_core.widget.recyclerview.DiifBindingAdapterKt;

public class ItemHomeRecommendComponentCampaignRecommendBindingImpl extends ItemHomeRecommendComponentCampaignRecommendBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    static {
        // Three slots match the three entries mapBindings fills; only slot 0, the root, includes a
        // layout, and that one include lands in slot 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"recommend_home_section_header_default"},
            new int[] {2},
            new int[] {jp.quatenex.linemanga.android.R.layout.recommend_home_section_header_default});
    }

    public ItemHomeRecommendComponentCampaignRecommendBindingImpl(@NonNull android.view.View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // mapBindings walks the inflated tree into a three-slot array: slot 0 is the root
        // ConstraintLayout, slot 1 the RecyclerView and slot 2 the included header binding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, null));
    }
    private ItemHomeRecommendComponentCampaignRecommendBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root
            , (jp.quatenex.linemanga.android.databinding.RecommendHomeSectionHeaderDefaultBinding) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        // Registers the header as a child binding, so its changes come back through onFieldChange
        // with local id 0.
        setContainedBinding(this.sectionHeaderBinding);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Tags that data binding used to find views are cleared once mapping is done.
        this.recyclerView.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass writes the views even while no item is set.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Plain assignment drops any bits already set; 0x4 alone is enough because
                // executeBindings tests mask 0x6, which includes it.
                mDirtyFlags = 0x4L;
        }
        // The header keeps its own flags, so it must be invalidated separately to be redrawn too.
        sectionHeaderBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending header counts as pending here, since executeBindings runs it.
        if (sectionHeaderBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 46 is the id of the bound item variable
        if (46 == variableId) {
            setCampaignRecommend((jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem.CampaignRecommend) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setCampaignRecommend(@Nullable jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem.CampaignRecommend CampaignRecommend) {
        this.campaignRecommend = CampaignRecommend;
        synchronized(this) {
            // OR keeps bits set by other calls until the next pass clears them all.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        sectionHeaderBinding.setLifecycleOwner(lifecycleOwner);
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
     * Only field id 0 marks this binding dirty and returns true; any other id leaves the flags
     * unchanged and returns false.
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
        // Copy and clear happen in one locked step, so a setter that runs during the pass sets a
        // bit for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String sectionHeaderTitle = null;
        java.util.List recyclerViewList = null;
        jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem.CampaignRecommend campaignRecommend = this.campaignRecommend;

        // Mask 0x6 is 0x2 | 0x4; a header-only change gives 0x1 & 0x6 = 0, so title and list are
        // not rebound. With a null item both stay null, and null is pushed to the views.
        if ((dirtyFlags & 0x6L) != 0) {
                if (campaignRecommend != null) {
                    sectionHeaderTitle = campaignRecommend.getTitle();
                    recyclerViewList = campaignRecommend.getList();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.sectionHeaderBinding.setTitle(sectionHeaderTitle);
            DiifBindingAdapterKt.bindDiffItems(this.recyclerView, recyclerViewList);
        }
        // Runs after setTitle so the new title reaches the header's views in this same pass.
        executeBindingsOn(sectionHeaderBinding);
    }
    // dirty flags: 0x1L section header, 0x2L campaign recommend, 0x4L invalidate all
    public long mDirtyFlags = 0xffffffffffffffffL;
}
