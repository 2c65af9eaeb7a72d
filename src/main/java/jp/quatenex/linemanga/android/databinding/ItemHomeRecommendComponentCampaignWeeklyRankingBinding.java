/*
 * Declares the binding for the weekly-ranking campaign row: an included section-header binding, a
 * RecyclerView, and a bindable CampaignRecommend item whose setter a concrete subclass implements.
 * Every static inflate and bind overload ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with this row's layout resource. The overloads without a component argument
 * pass DataBindingUtil's default component.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;

public abstract class ItemHomeRecommendComponentCampaignWeeklyRankingBinding extends androidx.databinding.ViewDataBinding {

    /**
     * Binding of the included header layout, not a plain view.
     */
    @NonNull
    public final jp.quatenex.linemanga.android.databinding.RecommendHomeSectionHeaderDefaultBinding sectionHeader;
    /**
     * The item last passed to setRecommend; null until one is set.
     */
    @Bindable
    public jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem.CampaignRecommend mRecommend;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;


    public ItemHomeRecommendComponentCampaignWeeklyRankingBinding(DataBindingComponent _bindingComponent, View _root, jp.quatenex.linemanga.android.databinding.RecommendHomeSectionHeaderDefaultBinding sectionHeaderBinding, androidx.recyclerview.widget.RecyclerView recyclerViewView) {
        // The third argument, 1, is the number of observed local fields; the header binding is
        // that one field.
        super((Object) _bindingComponent, _root, 1);
        this.sectionHeader = sectionHeaderBinding;
        this.recyclerView = recyclerViewView;
    }

    /**
     * The implementation stores the item, raises a dirty flag and requests a rebind.
     */
    public abstract void setRecommend(@Nullable jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem.CampaignRecommend recommend);

    /**
     * Zero; the inflate and bind methods pass the R.layout id directly and never read this
     * constant.
     */
    public static final int layoutId = 0;

  @androidx.annotation.NonNull
  public static ItemHomeRecommendComponentCampaignWeeklyRankingBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false the root only supplies layout params; with true the new view is
    // added to it.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ItemHomeRecommendComponentCampaignWeeklyRankingBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // The generic type argument fixes the return type, so no cast is needed here, unlike in bind
    // below.
    return androidx.databinding.ViewDataBinding.<ItemHomeRecommendComponentCampaignWeeklyRankingBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.item_home_recommend_component_campaign_weekly_ranking, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static ItemHomeRecommendComponentCampaignWeeklyRankingBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ItemHomeRecommendComponentCampaignWeeklyRankingBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Null parent and false, so the view is created detached and without parent layout params.
    return androidx.databinding.ViewDataBinding.<ItemHomeRecommendComponentCampaignWeeklyRankingBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.item_home_recommend_component_campaign_weekly_ranking, null, false, component);
  }

  public static ItemHomeRecommendComponentCampaignWeeklyRankingBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ItemHomeRecommendComponentCampaignWeeklyRankingBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // Binds a view already inflated from this layout; the cast narrows the base-type result.
    return (ItemHomeRecommendComponentCampaignWeeklyRankingBinding) androidx.databinding.ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.item_home_recommend_component_campaign_weekly_ranking);
  }
}
