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

/**
 * Abstract binding for a remind-product card. It wraps an included horizontal-type binding and a
 * subscribe toggle, and exposes mProduct through setProduct.
 */
public abstract class ItemHomeRecommendRemindProductBinding extends ViewDataBinding {
  public static final int DEFAULT_ID;

  @NonNull
  public final ItemHomeRecommendHorizontalTypeBinding horizontalTypeBinding;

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
    // There is one local field: the included horizontalTypeBinding, watched as field 0.
    super((Object) bindingComponent, root, 1);
    this.horizontalTypeBinding = horizontalTypeBinding;
    this.container = container;
    this.subscribeIcon = subscribeIcon;
    this.subscribeLayout = subscribeLayout;
    this.subscribeText = subscribeText;
  }

  /**
   * Implementations store the product, flag it dirty and schedule a rebind.
   */
  public abstract void setProduct(@Nullable RemindProduct product);
}
