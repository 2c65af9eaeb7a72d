/*
 * Declares the binding for the impact-banner row, holding the banner ImageView and the
 * ConstraintLayout it sits in. It has no bindable variable, so the views are only exposed, not
 * filled from data. The static inflate and bind overloads all end in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with the impact-banner layout. The
 * shorter overloads supply DataBindingUtil's default component.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

public abstract class ItemHomeRecommendComponentImpactBannerBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final ImageView image;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout layout;


    public ItemHomeRecommendComponentImpactBannerBinding(DataBindingComponent _bindingComponent, View _root, ImageView imageViewView, androidx.constraintlayout.widget.ConstraintLayout layoutView) {
        // Zero observed local fields, as nothing is bound from data.
        super((Object) _bindingComponent, _root, 0);
        this.image = imageViewView;
        this.layout = layoutView;
    }

    /**
     * Zero and not read here; the methods pass the R.layout id directly.
     */
    public static final int layoutId = 0;

  @androidx.annotation.NonNull
  public static ItemHomeRecommendComponentImpactBannerBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default component.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ItemHomeRecommendComponentImpactBannerBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return androidx.databinding.ViewDataBinding.<ItemHomeRecommendComponentImpactBannerBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.item_home_recommend_component_impact_banner, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static ItemHomeRecommendComponentImpactBannerBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ItemHomeRecommendComponentImpactBannerBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Null parent and false give a detached view without parent layout params.
    return androidx.databinding.ViewDataBinding.<ItemHomeRecommendComponentImpactBannerBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.item_home_recommend_component_impact_banner, null, false, component);
  }

  public static ItemHomeRecommendComponentImpactBannerBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ItemHomeRecommendComponentImpactBannerBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // Binds an existing view of this layout and casts the result.
    return (ItemHomeRecommendComponentImpactBannerBinding) androidx.databinding.ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.item_home_recommend_component_impact_banner);
  }
}
