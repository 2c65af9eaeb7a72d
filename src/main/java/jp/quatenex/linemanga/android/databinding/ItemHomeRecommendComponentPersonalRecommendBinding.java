/*
 * Abstract binding for the personal recommendation item layout. It exposes the included section
 * header binding and the recycler view, and holds the bindable item the subclass renders. Static
 * inflate overloads all reach ViewDataBinding.inflateInternal with this layout's resource.
 * Overloads without a component use DataBindingUtil.getDefaultComponent(). The bind overloads wrap
 * an already inflated root view and cast the result to this type.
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

public abstract class ItemHomeRecommendComponentPersonalRecommendBinding extends ViewDataBinding {
  public static final int DEFAULT_ID;

  /**
   * The bound item. It is null until the setter runs, and it is read on each binding pass.
   */
  @Bindable
  public HomeRecommendComponentItem.PersonalRecommend mPersonalRecommend;

  @NonNull
  public final RecommendHomeSectionHeaderDefaultBinding sectionHeader;

  @NonNull
  public final RecyclerView recyclerView;

  static {
    DEFAULT_ID = 0;
  }

  public ItemHomeRecommendComponentPersonalRecommendBinding(DataBindingComponent _bindingComponent,
      View _root, RecommendHomeSectionHeaderDefaultBinding sectionHeader,
      RecyclerView recyclerView) {
    // One local field is reserved; the subclass observes the included header binding through it as
    // local field 0.
    super((Object) _bindingComponent, _root, 1);
    this.sectionHeader = sectionHeader;
    this.recyclerView = recyclerView;
  }

  /**
   * Concrete versions record the new item, flag it dirty and request a rebind, so the views change
   * on the next pass.
   */
  public abstract void setPersonalRecommend(@Nullable HomeRecommendComponentItem.PersonalRecommend personalRecommend);

  @androidx.annotation.NonNull
  public static ItemHomeRecommendComponentPersonalRecommendBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ItemHomeRecommendComponentPersonalRecommendBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // When attachToRoot is true and root is non-null, the inflated view is added to root;
    // otherwise root, if given, only supplies layout parameters.
    return ViewDataBinding.<ItemHomeRecommendComponentPersonalRecommendBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.item_home_recommend_component_personal_recommend, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static ItemHomeRecommendComponentPersonalRecommendBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    // Falls through to the component overload with the default component.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ItemHomeRecommendComponentPersonalRecommendBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Inflated with no parent and not attached, so parent layout parameters are not applied.
    return ViewDataBinding.<ItemHomeRecommendComponentPersonalRecommendBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.item_home_recommend_component_personal_recommend, null, false, component);
  }

  public static ItemHomeRecommendComponentPersonalRecommendBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ItemHomeRecommendComponentPersonalRecommendBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // Expects the root view of this item layout; the result is cast to this binding type.
    return (ItemHomeRecommendComponentPersonalRecommendBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.item_home_recommend_component_personal_recommend);
  }
}
