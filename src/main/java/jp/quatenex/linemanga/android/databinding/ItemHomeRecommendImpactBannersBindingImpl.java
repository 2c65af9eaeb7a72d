/*
 * Concrete impact banner binding whose only work is coordinating its two included bindings, the
 * section header and the campaign banner. Invalidation, pending checks, the lifecycle owner and
 * binding passes are all forwarded to both, always header first. Changes reported by either
 * include set a dirty bit, which makes hasPendingBindings true and schedules a pass;
 * executeBindings clears the mask and runs both includes' pending bindings.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

public class ItemHomeRecommendImpactBannersBindingImpl extends ItemHomeRecommendImpactBannersBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // The root includes the section header at slot 1 and the campaign banner at slot 2; with
        // the item list at slot 3 the binding array has four slots.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"recommend_home_section_header_no_see_more_button", "item_home_recommend_component_multi_columns_campaign_banner"},
            new int[] {1, 2},
            new int[] {jp.quatenex.linemanga.android.R.layout.recommend_home_section_header_no_see_more_button,
                jp.quatenex.linemanga.android.R.layout.item_home_recommend_component_multi_columns_campaign_banner});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.item_list, 3);
    }
    /**
     * Bit 1 marks a section header change, bit 2 a campaign banner change, bit 4 a full
     * invalidation.
     */
    public long mDirtyFlags;

    public ItemHomeRecommendImpactBannersBindingImpl(DataBindingComponent bindingComponent, View root, ItemHomeRecommendComponentMultiColumnsCampaignBannerBinding campaignBanner,
            RecommendHomeSectionHeaderNoSeeMoreButtonBinding sectionHeader, RecyclerView itemList) {
        super(bindingComponent, root, campaignBanner,
                sectionHeader,
                itemList);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Both includes are invalidated as well so that the next pass rebuilds their views.
            mDirtyFlags = 4L;
        }
        sectionHeader.invalidateAll();
        campaignBanner.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        // A pending include update counts as pending here, since executeBindings is what runs it.
        if (sectionHeader.hasPendingBindings()) {
            return true;
        }
        if (campaignBanner.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Forwarded so both includes follow the same lifecycle as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        sectionHeader.setLifecycleOwner(lifecycleOwner);
        campaignBanner.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the section header and 1 the campaign banner, matching the slots
        // reserved in the parent constructor.
        switch (localFieldId) {
            case 0 :
                return onChangeSectionHeader((RecommendHomeSectionHeaderNoSeeMoreButtonBinding) object, fieldId);
            case 1 :
                return onChangeCampaignBanner((ItemHomeRecommendComponentMultiColumnsCampaignBannerBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSectionHeader(RecommendHomeSectionHeaderNoSeeMoreButtonBinding SectionHeader, int fieldId) {
        // 0 means any property of the included binding changed
        if (fieldId == 0) {
            synchronized(this) {
                    // Returning true lets ViewDataBinding schedule a rebind for this binding.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCampaignBanner(ItemHomeRecommendComponentMultiColumnsCampaignBannerBinding CampaignBanner, int fieldId) {
        // Same handling as the section header, recorded in bit 2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        // Clears every bit without testing them; this binding has no values of its own, so its
        // pass is running the two includes.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the header's pending bindings before the banner's, the same order used for
        // invalidation.
        executeBindingsOn(sectionHeader);
        executeBindingsOn(campaignBanner);
    }
}
