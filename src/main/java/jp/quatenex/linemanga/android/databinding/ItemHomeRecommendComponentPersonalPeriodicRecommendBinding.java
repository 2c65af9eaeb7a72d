/*
 * Abstract binding for the personal periodic recommendation item layout. It holds the bound item,
 * the included section header binding and the recycler view, and offers static factories that
 * inflate or wrap that layout. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * the same layout resource. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). bind wraps a view that is already inflated and casts the
 * result. A concrete subclass supplies setPersonalPeriodicRecommend and the binding logic.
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

public abstract class ItemHomeRecommendComponentPersonalPeriodicRecommendBinding extends ViewDataBinding {
  public static final int DEFAULT_ID;

  /**
   * The item shown by this layout. It is written by the subclass setter and read when bindings
   * execute; it is null until set.
   */
  @Bindable
  public HomeRecommendComponentItem.PersonalPeriodicRecommend mPersonalPeriodicRecommend;

  @NonNull
  public final RecommendHomeSectionHeaderDefaultBinding sectionHeader;

  @NonNull
  public final RecyclerView recyclerView;

  static {
    DEFAULT_ID = 0;
  }

  public ItemHomeRecommendComponentPersonalPeriodicRecommendBinding(DataBindingComponent _bindingComponent,
      View _root, RecommendHomeSectionHeaderDefaultBinding sectionHeader,
      RecyclerView recyclerView) {
    // The count 1 reserves one observed local field; the subclass uses it, as local field 0, to
    // watch the included header binding.
    super((Object) _bindingComponent, _root, 1);
    this.sectionHeader = sectionHeader;
    this.recyclerView = recyclerView;
  }

  /**
   * Implementations store the item, mark it dirty and request a rebind, so the views update on the
   * next binding pass rather than at once.
   */
  public abstract void setPersonalPeriodicRecommend(
      @Nullable HomeRecommendComponentItem.PersonalPeriodicRecommend personalPeriodicRecommend);

  @androidx.annotation.NonNull
  public static ItemHomeRecommendComponentPersonalPeriodicRecommendBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default binding component.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ItemHomeRecommendComponentPersonalPeriodicRecommendBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // root may be null. When attachToRoot is true the inflated view is added to root; otherwise
    // root only supplies layout parameters.
    return ViewDataBinding.<ItemHomeRecommendComponentPersonalPeriodicRecommendBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.item_home_recommend_component_personal_periodic_recommend, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static ItemHomeRecommendComponentPersonalPeriodicRecommendBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    // Delegates to the two-argument overload with the default component; no parent is used.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ItemHomeRecommendComponentPersonalPeriodicRecommendBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Inflates without a parent and without attaching, so parent layout parameters are not applied
    // to the root view.
    return ViewDataBinding.<ItemHomeRecommendComponentPersonalPeriodicRecommendBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.item_home_recommend_component_personal_periodic_recommend, null, false, component);
  }

  public static ItemHomeRecommendComponentPersonalPeriodicRecommendBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ItemHomeRecommendComponentPersonalPeriodicRecommendBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // The view must be the root of this item layout; the result is cast to this binding type.
    return (ItemHomeRecommendComponentPersonalPeriodicRecommendBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.item_home_recommend_component_personal_periodic_recommend);
  }
}
