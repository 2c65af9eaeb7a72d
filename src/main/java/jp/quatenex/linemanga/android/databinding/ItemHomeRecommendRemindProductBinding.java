/*
 * Declares the view references and the product variable for the remind product row, along with
 * static factories that inflate or bind the item_home_recommend_remind_product layout. The row
 * wraps an included ItemHomeRecommendHorizontalTypeBinding and adds a subscribe area with an icon
 * and a text. All inflate overloads end in ViewDataBinding.inflateInternal and all bind overloads
 * end in ViewDataBinding.bind, and those without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.data.api.recommend.RemindProduct;

public abstract class ItemHomeRecommendRemindProductBinding extends ViewDataBinding {
  public static final int DEFAULT_ID;

  /**
   * This is the binding of the included horizontal-type layout. The subclass forwards the product
   * to it and runs its bindings after its own.
   */
  @NonNull
  public final ItemHomeRecommendHorizontalTypeBinding horizontalTypeBinding;

  /**
   * The product is changed only through setProduct, whose implementation flags it dirty and
   * requests a rebind.
   */
  @Bindable
  public RemindProduct mProduct;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView subscribeIcon;

  @NonNull
  public final ConstraintLayout subscribeLayout;

  @NonNull
  public final TextView subscribeText;

  static {
    DEFAULT_ID = 0;
  }

  public ItemHomeRecommendRemindProductBinding(DataBindingComponent bindingComponent, View root,
      ItemHomeRecommendHorizontalTypeBinding horizontalTypeBinding,
      ConstraintLayout container, ImageView subscribeIcon, ConstraintLayout subscribeLayout,
      TextView subscribeText) {
    // There is one observable local field, slot 0, which the subclass's onFieldChange uses for
    // horizontalTypeBinding.
    super((Object) bindingComponent, root, 1);
    this.horizontalTypeBinding = horizontalTypeBinding;
    this.container = container;
    this.subscribeIcon = subscribeIcon;
    this.subscribeLayout = subscribeLayout;
    this.subscribeText = subscribeText;
  }

  /**
   * Implementations store the product, set its dirty bit, notify listeners for id 46 and request a
   * rebind.
   */
  public abstract void setProduct(@Nullable RemindProduct product);

  @androidx.annotation.NonNull
  public static ItemHomeRecommendRemindProductBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so every inflate path shares one implementation.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ItemHomeRecommendRemindProductBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<ItemHomeRecommendRemindProductBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.item_home_recommend_remind_product, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static ItemHomeRecommendRemindProductBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ItemHomeRecommendRemindProductBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // A null parent and attachToRoot false mean the view comes back detached.
    return ViewDataBinding.<ItemHomeRecommendRemindProductBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.item_home_recommend_remind_product, null, false, component);
  }

  public static ItemHomeRecommendRemindProductBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ItemHomeRecommendRemindProductBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // The layout id lets ViewDataBinding.bind build the matching binding for view, and the result
    // is cast to this type.
    return (ItemHomeRecommendRemindProductBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.item_home_recommend_remind_product);
  }
}
