package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;

/**
 * Base for the weekly ranking item. It exposes the included header binding and the recycler view,
 * and holds a CampaignRecommend as the bindable recommend.
 */
public abstract class ItemHomeRecommendComponentCampaignWeeklyRankingBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final jp.quatenex.linemanga.android.databinding.RecommendHomeSectionHeaderDefaultBinding sectionHeader;
    @Bindable
    public jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem.CampaignRecommend mRecommend;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;


    public ItemHomeRecommendComponentCampaignWeeklyRankingBinding(DataBindingComponent _bindingComponent, View _root, jp.quatenex.linemanga.android.databinding.RecommendHomeSectionHeaderDefaultBinding sectionHeaderBinding, androidx.recyclerview.widget.RecyclerView recyclerViewView) {
        // The 1 is the count of observed local fields; field 0 is the included header.
        super((Object) _bindingComponent, _root, 1);
        this.sectionHeader = sectionHeaderBinding;
        this.recyclerView = recyclerViewView;
    }

    /**
     * The shown implementation stores the value, marks it dirty and schedules a rebind. Null is
     * accepted.
     */
    public abstract void setRecommend(@Nullable jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem.CampaignRecommend recommend);

    public static final int layoutId = 0;

}
