/*
 * Declares the views of a campaign recommendation section: an included section header with its own
 * binding and a RecyclerView, along with the HomeRecommendComponentItem.CampaignRecommend value to
 * show. Unlike the other bindings in this package, it tells ViewDataBinding to track one local
 * observable field. Creation goes through the static inflate and bind methods with the
 * item_home_recommend_component_campaign_recommend layout.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem;

public abstract class ItemHomeRecommendComponentCampaignRecommendBinding extends ViewDataBinding {
    public static final int POSITION_NONE = 0;
    /**
     * Binding of the included header layout, so the header's own views are reached through this
     * field.
     */
    @NonNull
    public final RecommendHomeSectionHeaderDefaultBinding sectionHeaderBinding;
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * Section value last given to setCampaignRecommend.
     */
    @Bindable
    public HomeRecommendComponentItem.CampaignRecommend campaignRecommend;

    public ItemHomeRecommendComponentCampaignRecommendBinding(DataBindingComponent bindingComponent, View root, RecommendHomeSectionHeaderDefaultBinding sectionHeaderBinding, RecyclerView recyclerView) {
        // Local field count is 1 here, where the other bindings in this package pass 0.
        super((Object) bindingComponent, root, 1);
        this.sectionHeaderBinding = sectionHeaderBinding;
        this.recyclerView = recyclerView;
    }

    /**
     * Implementations take the section to show, and the parameter may be null.
     */
    public abstract void setCampaignRecommend(@Nullable HomeRecommendComponentItem.CampaignRecommend campaignRecommend);

  @androidx.annotation.NonNull
  public static ItemHomeRecommendComponentCampaignRecommendBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ItemHomeRecommendComponentCampaignRecommendBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root.
    return ViewDataBinding.<ItemHomeRecommendComponentCampaignRecommendBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.item_home_recommend_component_campaign_recommend, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static ItemHomeRecommendComponentCampaignRecommendBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ItemHomeRecommendComponentCampaignRecommendBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Inflates with no parent.
    return ViewDataBinding.<ItemHomeRecommendComponentCampaignRecommendBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.item_home_recommend_component_campaign_recommend, null, false, component);
  }

  public static ItemHomeRecommendComponentCampaignRecommendBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ItemHomeRecommendComponentCampaignRecommendBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // Returns this layout's binding for an already inflated view.
    return (ItemHomeRecommendComponentCampaignRecommendBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.item_home_recommend_component_campaign_recommend);
  }
}
