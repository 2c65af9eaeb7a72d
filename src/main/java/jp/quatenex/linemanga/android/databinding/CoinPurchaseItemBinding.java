/*
 * Holds the eight id'd views of the coin_purchase_item layout in final fields, each set once by
 * the constructor. The class declares no layout variables, so any content set at run time goes
 * through these fields. Instances come from inflate, which creates the view tree, or from bind,
 * which wraps one that already exists.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.quatenex.linemanga.android.R;

/**
 * Base of the binding for layout coin_purchase_item: the views the layout gives ids, and its variables.
 */
public abstract class CoinPurchaseItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView bonusCoin;

  @NonNull
  public final TextView bonusCoinBeforeNum;

  @NonNull
  public final TextView bonusCoinInclude;

  @NonNull
  public final TextView bonusCoinNum;

  @NonNull
  public final Button coinButton;

  @NonNull
  public final TextView coinName;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView popular;

  /**
   * Views arrive in the declared order. bonusCoin, bonusCoinBeforeNum, bonusCoinInclude and
   * bonusCoinNum share the TextView type, so a swap among them compiles but binds the wrong view.
   */
  protected CoinPurchaseItemBinding(DataBindingComponent _bindingComponent, View _root
      , TextView bonusCoin
      , TextView bonusCoinBeforeNum
      , TextView bonusCoinInclude
      , TextView bonusCoinNum
      , Button coinButton
      , TextView coinName
      , View divider
      , ImageView popular) {
    // No observed local fields are registered, matching the absence of layout variables.
    super((Object) _bindingComponent, _root, 0);
    this.bonusCoin = bonusCoin;
    this.bonusCoinBeforeNum = bonusCoinBeforeNum;
    this.bonusCoinInclude = bonusCoinInclude;
    this.bonusCoinNum = bonusCoinNum;
    this.coinButton = coinButton;
    this.coinName = coinName;
    this.divider = divider;
    this.popular = popular;
  }

  /**
   * The default component is null unless DataBindingUtil.setDefaultComponent has been called.
   */
  @NonNull
  public static CoinPurchaseItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true, the view joins root. With false, root lends layout params only.
   */
  @NonNull
  public static CoinPurchaseItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CoinPurchaseItemBinding>inflateInternal(inflater, R.layout.coin_purchase_item, root, attachToRoot, component);
  }

  @NonNull
  public static CoinPurchaseItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A null parent means the root element's layout_* attributes aren't applied, and the caller
   * attaches the view.
   */
  @NonNull
  public static CoinPurchaseItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<CoinPurchaseItemBinding>inflateInternal(inflater, R.layout.coin_purchase_item, null, false, component);
  }

  public static CoinPurchaseItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Builds the binding for a view already inflated from coin_purchase_item, chosen by that layout
   * id.
   */
  public static CoinPurchaseItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (CoinPurchaseItemBinding) bind(component, view, R.layout.coin_purchase_item);
  }
}
