/*
 * Abstract binding for the pick-up ad image item layout. It holds the included section header
 * binding, a PagerDotIndicatorView and a recycler view, and it has no bindable variable of its
 * own. Static inflate overloads all go through ViewDataBinding.inflateInternal with this layout's
 * resource, using DataBindingUtil.getDefaultComponent() when no component is given. bind wraps an
 * existing root view of the layout and casts it to this type.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.quatenex.linemanga.android.ui.recommend.section.pickupadimage.PagerDotIndicatorView;

public abstract class ItemHomeRecommendComponentPickUpAdImageBinding extends ViewDataBinding {
  public static final int DEFAULT_ID;

  /**
   * The included header layout's binding; the subclass observes it as local field 0.
   */
  @NonNull
  public final RecommendHomeSectionHeaderDefaultBinding sectionHeader;

  @NonNull
  public final PagerDotIndicatorView indicatorView;

  @NonNull
  public final RecyclerView recyclerView;
    /**
     * Set to the same view object as indicatorView in the constructor, so both fields refer to one
     * indicator.
     */
    @androidx.annotation.NonNull
    public final jp.quatenex.linemanga.android.ui.recommend.section.pickupadimage.PagerDotIndicatorView indicator;

  static {
    DEFAULT_ID = 0;
  }

  public ItemHomeRecommendComponentPickUpAdImageBinding(DataBindingComponent _bindingComponent, View _root,
      RecommendHomeSectionHeaderDefaultBinding sectionHeader,
      PagerDotIndicatorView indicatorView, RecyclerView recyclerView) {
    // The count 1 reserves the single observed local field that the subclass uses for the header
    // binding.
    super((Object) _bindingComponent, _root, 1);
        // indicator and indicatorView both receive the indicatorView argument.
        this.indicator = indicatorView;
    this.sectionHeader = sectionHeader;
    this.indicatorView = indicatorView;
    this.recyclerView = recyclerView;
  }

  @androidx.annotation.NonNull
  public static ItemHomeRecommendComponentPickUpAdImageBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ItemHomeRecommendComponentPickUpAdImageBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // When attachToRoot is true and root is non-null, the view is added to root; otherwise root,
    // if given, only supplies layout parameters.
    return ViewDataBinding.<ItemHomeRecommendComponentPickUpAdImageBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.item_home_recommend_component_pick_up_ad_image, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static ItemHomeRecommendComponentPickUpAdImageBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    // Falls through to the component overload with the default component.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ItemHomeRecommendComponentPickUpAdImageBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Inflated with no parent and not attached, so no parent layout parameters are applied.
    return ViewDataBinding.<ItemHomeRecommendComponentPickUpAdImageBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.item_home_recommend_component_pick_up_ad_image, null, false, component);
  }

  public static ItemHomeRecommendComponentPickUpAdImageBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ItemHomeRecommendComponentPickUpAdImageBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // The view must be this layout's root; the result is cast to this binding type.
    return (ItemHomeRecommendComponentPickUpAdImageBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.item_home_recommend_component_pick_up_ad_image);
  }
}
