/*
 * Holds typed references to the four views of the pick-up ad product page layout and offers static
 * factories that either inflate that layout or attach to a view that is already inflated. Every
 * inflate overload ends in ViewDataBinding.inflateInternal with the same layout id, and both bind
 * overloads end in ViewDataBinding.bind. Overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent(). The concrete subclass fills the view fields through the
 * constructor, taking them from the mapped views array.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ItemHomeRecommendPickUpAdProductPageBinding extends ViewDataBinding {
  public static final int DEFAULT_ID;

  @NonNull
  public final View background;

  @NonNull
  public final View containerBorder;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView title;

  static {
    DEFAULT_ID = 0;
  }

  public ItemHomeRecommendPickUpAdProductPageBinding(DataBindingComponent bindingComponent, View root,
      View background, View containerBorder, ImageView imageView, TextView title) {
    // The 0 is the number of observable local fields this binding watches, so no field-change
    // listeners are set up.
    super((Object) bindingComponent, root, 0);
    this.background = background;
    this.containerBorder = containerBorder;
    this.imageView = imageView;
    this.title = title;
  }

  @androidx.annotation.NonNull
  public static ItemHomeRecommendPickUpAdProductPageBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component, so both paths inflate
    // the same way.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ItemHomeRecommendPickUpAdProductPageBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<ItemHomeRecommendPickUpAdProductPageBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.item_home_recommend_pick_up_ad_product_page, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static ItemHomeRecommendPickUpAdProductPageBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ItemHomeRecommendPickUpAdProductPageBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the inflated view comes back unattached and
    // without layout params from a parent.
    return ViewDataBinding.<ItemHomeRecommendPickUpAdProductPageBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.item_home_recommend_pick_up_ad_product_page, null, false, component);
  }

  public static ItemHomeRecommendPickUpAdProductPageBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ItemHomeRecommendPickUpAdProductPageBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // The layout id tells ViewDataBinding.bind which binding to build for view, and the result is
    // cast to this type.
    return (ItemHomeRecommendPickUpAdProductPageBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.item_home_recommend_pick_up_ad_product_page);
  }
}
