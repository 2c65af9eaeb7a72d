package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem;

/**
 * Views of the campaign recommend section: an included header binding and the campaign list, plus
 * the bound item.
 */
public abstract class ItemHomeRecommendComponentCampaignRecommendBinding extends ViewDataBinding {
    public static final int POSITION_NONE = 0;
    @NonNull
    public final RecommendHomeSectionHeaderDefaultBinding sectionHeaderBinding;
    @NonNull
    public final RecyclerView campaignRecyclerView;
    @Bindable
    public HomeRecommendComponentItem.CampaignRecommend campaignRecommend;

    public ItemHomeRecommendComponentCampaignRecommendBinding(DataBindingComponent bindingComponent, View root, RecommendHomeSectionHeaderDefaultBinding sectionHeaderBinding, RecyclerView campaignRecyclerView) {
        // Reserves 1 local field slot, unlike the sibling bindings, which reserve 0.
        super((Object) bindingComponent, root, 1);
        this.sectionHeaderBinding = sectionHeaderBinding;
        this.campaignRecyclerView = campaignRecyclerView;
    }

    /**
     * Null is allowed.
     */
    public abstract void setCampaignRecommend(@Nullable HomeRecommendComponentItem.CampaignRecommend campaignRecommend);
}
