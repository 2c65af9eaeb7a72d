/*
 * Declares the binding for a banner cell in a multi-column campaign row, exposing one
 * ThumbnailImageView and no bindable variable. Every static inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with the matching layout resource. The
 * overloads without a component pass DataBindingUtil's default component.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

import jp.quatenex.linemanga.android.ui_core.widget.ThumbnailImageView;

public abstract class ItemHomeRecommendComponentMultiColumnsCampaignBannerBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final ThumbnailImageView bannerImage;


    public ItemHomeRecommendComponentMultiColumnsCampaignBannerBinding(DataBindingComponent _bindingComponent, View _root, ThumbnailImageView bannerImageView) {
        // Zero observed local fields; nothing here is bound from data.
        super((Object) _bindingComponent, _root, 0);
        this.bannerImage = bannerImageView;
    }

  @androidx.annotation.NonNull
  public static ItemHomeRecommendComponentMultiColumnsCampaignBannerBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default component.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ItemHomeRecommendComponentMultiColumnsCampaignBannerBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // With attachToRoot true the new view is added to root; with false, root only supplies layout
    // params.
    return androidx.databinding.ViewDataBinding.<ItemHomeRecommendComponentMultiColumnsCampaignBannerBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.item_home_recommend_component_multi_columns_campaign_banner, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static ItemHomeRecommendComponentMultiColumnsCampaignBannerBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ItemHomeRecommendComponentMultiColumnsCampaignBannerBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Null parent and false create a detached view.
    return androidx.databinding.ViewDataBinding.<ItemHomeRecommendComponentMultiColumnsCampaignBannerBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.item_home_recommend_component_multi_columns_campaign_banner, null, false, component);
  }

  public static ItemHomeRecommendComponentMultiColumnsCampaignBannerBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ItemHomeRecommendComponentMultiColumnsCampaignBannerBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // Binds an existing view of this layout and casts the base-type result.
    return (ItemHomeRecommendComponentMultiColumnsCampaignBannerBinding) androidx.databinding.ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.item_home_recommend_component_multi_columns_campaign_banner);
  }
}
