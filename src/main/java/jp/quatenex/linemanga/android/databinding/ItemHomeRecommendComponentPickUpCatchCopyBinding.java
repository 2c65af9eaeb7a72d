/*
 * Abstract binding for the pick-up catch copy item layout. Its only view handle is the included
 * catch copy binding, and it has no bindable variable. Every static inflate overload reaches
 * ViewDataBinding.inflateInternal with this layout's resource, and overloads without a component
 * use DataBindingUtil.getDefaultComponent(). bind wraps an existing root view and casts the result
 * to this type.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ItemHomeRecommendComponentPickUpCatchCopyBinding extends ViewDataBinding {
  public static final int DEFAULT_ID;

  /**
   * The included catch copy layout's binding; subclasses observe it as local field 0.
   */
  @NonNull
  public final HomeRecommendPickUpCatchCopyBinding catchCopy;

  static {
    DEFAULT_ID = 0;
  }

  public ItemHomeRecommendComponentPickUpCatchCopyBinding(DataBindingComponent _bindingComponent, View _root,
      HomeRecommendPickUpCatchCopyBinding catchCopy) {
    // The count 1 reserves the one observed local field used for the catch copy binding.
    super((Object) _bindingComponent, _root, 1);
    this.catchCopy = catchCopy;
  }

  @androidx.annotation.NonNull
  public static ItemHomeRecommendComponentPickUpCatchCopyBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ItemHomeRecommendComponentPickUpCatchCopyBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // When attachToRoot is true and root is non-null, the view is added to root; otherwise root,
    // if given, only supplies layout parameters.
    return ViewDataBinding.<ItemHomeRecommendComponentPickUpCatchCopyBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.item_home_recommend_component_pick_up_catch_copy, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static ItemHomeRecommendComponentPickUpCatchCopyBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    // Falls through to the component overload with the default component.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ItemHomeRecommendComponentPickUpCatchCopyBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // No parent and not attached, so parent layout parameters are not applied.
    return ViewDataBinding.<ItemHomeRecommendComponentPickUpCatchCopyBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.item_home_recommend_component_pick_up_catch_copy, null, false, component);
  }

  public static ItemHomeRecommendComponentPickUpCatchCopyBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ItemHomeRecommendComponentPickUpCatchCopyBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // The view must be this layout's root; the result is cast to this binding type.
    return (ItemHomeRecommendComponentPickUpCatchCopyBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.item_home_recommend_component_pick_up_catch_copy);
  }
}
