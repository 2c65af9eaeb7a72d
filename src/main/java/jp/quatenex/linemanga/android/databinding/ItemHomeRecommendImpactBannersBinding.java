/*
 * Abstract binding for an impact banner section made of an included section header, an included
 * multi-column campaign banner and a recycler view for the items. No variable is declared. The
 * inflate overloads use ViewDataBinding.inflateInternal and the bind overloads
 * ViewDataBinding.bind with the impact banners layout, using the default component when the caller
 * gives none.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemHomeRecommendImpactBannersBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    /**
     * Nested binding for the included campaign banner layout, not a View.
     */
    @NonNull
    public final ItemHomeRecommendComponentMultiColumnsCampaignBannerBinding campaignBanner;
    /**
     * Nested binding for the included header layout without a see-more button.
     */
    @NonNull
    public final RecommendHomeSectionHeaderNoSeeMoreButtonBinding sectionHeader;
    @NonNull
    public final RecyclerView itemList;

    static {
        DEFAULT_VALUE = 0;
    }

    public ItemHomeRecommendImpactBannersBinding(DataBindingComponent _bindingComponent, View _root, ItemHomeRecommendComponentMultiColumnsCampaignBannerBinding campaignBanner, RecommendHomeSectionHeaderNoSeeMoreButtonBinding sectionHeader, RecyclerView itemList) {
         // Two observed-field slots, one for each included binding, which the implementing class
         // watches.
         super((Object) _bindingComponent, _root, 2);
        this.campaignBanner = campaignBanner;
        this.sectionHeader = sectionHeader;
        this.itemList = itemList;
    }

  @androidx.annotation.NonNull
  public static ItemHomeRecommendImpactBannersBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, keeping parent and attach flag.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ItemHomeRecommendImpactBannersBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // Inflates the impact banners layout and returns its binding.
    return ViewDataBinding.<ItemHomeRecommendImpactBannersBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.item_home_recommend_impact_banners, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static ItemHomeRecommendImpactBannersBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    // Parent-less inflate with the default component.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ItemHomeRecommendImpactBannersBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // No parent and no attach, so the caller adds the root view.
    return ViewDataBinding.<ItemHomeRecommendImpactBannersBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.item_home_recommend_impact_banners, null, false, component);
  }

  public static ItemHomeRecommendImpactBannersBinding bind(@androidx.annotation.NonNull android.view.View view) {
    // Binds an existing view with the default component.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ItemHomeRecommendImpactBannersBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // The cast relies on the view coming from the impact banners layout.
    return (ItemHomeRecommendImpactBannersBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.item_home_recommend_impact_banners);
  }
}
