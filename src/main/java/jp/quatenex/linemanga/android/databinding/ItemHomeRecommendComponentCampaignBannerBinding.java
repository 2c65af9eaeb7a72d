/*
 * Holds the banner image view of a campaign banner item in the home recommendation list, and no
 * data variable. The subclass passes the same slot for both bannerImageView and bannerImage. The
 * static inflate and bind methods go through ViewDataBinding with the
 * item_home_recommend_component_campaign_banner layout and return the binding typed as this class.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.ui_core.widget.ThumbnailImageView;

public abstract class ItemHomeRecommendComponentCampaignBannerBinding extends ViewDataBinding {
    public static final int POSITION_NONE = 0;
    @NonNull
    public final ThumbnailImageView bannerImageView;
    @NonNull
    public final jp.quatenex.linemanga.android.ui_core.widget.ThumbnailImageView bannerImage;

    public ItemHomeRecommendComponentCampaignBannerBinding(DataBindingComponent bindingComponent, View root, ThumbnailImageView bannerImageView
        , jp.quatenex.linemanga.android.ui_core.widget.ThumbnailImageView bannerImage) {
        // No local observable fields are registered.
        super((Object) bindingComponent, root, 0);
        this.bannerImage = bannerImage;
        this.bannerImageView = bannerImageView;
    }

  @androidx.annotation.NonNull
  public static ItemHomeRecommendComponentCampaignBannerBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ItemHomeRecommendComponentCampaignBannerBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // attachToRoot decides whether root receives the inflated view.
    return ViewDataBinding.<ItemHomeRecommendComponentCampaignBannerBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.item_home_recommend_component_campaign_banner, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static ItemHomeRecommendComponentCampaignBannerBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ItemHomeRecommendComponentCampaignBannerBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Inflates detached, with no parent.
    return ViewDataBinding.<ItemHomeRecommendComponentCampaignBannerBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.item_home_recommend_component_campaign_banner, null, false, component);
  }

  public static ItemHomeRecommendComponentCampaignBannerBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ItemHomeRecommendComponentCampaignBannerBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // Wraps a view already inflated from the banner layout.
    return (ItemHomeRecommendComponentCampaignBannerBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.item_home_recommend_component_campaign_banner);
  }
}
