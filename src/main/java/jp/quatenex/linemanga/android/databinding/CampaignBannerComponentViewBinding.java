/*
 * Declares the typed binding for the campaign_banner_component_view layout, exposing one view, the
 * bannerImg ImageView. The inflate overloads reduce to two inflateInternal calls, with or without
 * a parent, and the bind overloads wrap a view that already exists. Overloads lacking a component
 * pass DataBindingUtil's default one.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class CampaignBannerComponentViewBinding extends ViewDataBinding {
  /**
   * Set to 0 in the static block, so it is not a compile-time constant.
   */
  public static final int DEFAULT_VALUE;

  @NonNull
  public final ImageView bannerImg;

  static {
    DEFAULT_VALUE = 0;
  }

  public CampaignBannerComponentViewBinding(DataBindingComponent _bindingComponent, View _root,
        ImageView bannerImg) {
    // Zero observable local fields are registered for this binding.
    super((Object) _bindingComponent, _root, 0);
    this.bannerImg = bannerImg;
  }

  @androidx.annotation.NonNull
  public static CampaignBannerComponentViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static CampaignBannerComponentViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<CampaignBannerComponentViewBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.campaign_banner_component_view, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static CampaignBannerComponentViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static CampaignBannerComponentViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Detached inflation, with no parent and attachToRoot false.
    return ViewDataBinding.<CampaignBannerComponentViewBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.campaign_banner_component_view, null, false, component);
  }

  public static CampaignBannerComponentViewBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static CampaignBannerComponentViewBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // The view must come from this layout, and the result is cast to this type.
    return (CampaignBannerComponentViewBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.campaign_banner_component_view);
  }
}
