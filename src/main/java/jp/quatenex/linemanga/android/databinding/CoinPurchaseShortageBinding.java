/*
 * Holds the twelve id'd views of coin_purchase_shortage in final fields, each set once by the
 * constructor. There are no layout variables, so content set at run time goes through these
 * fields. Five views share their names and types with CoinPurchaseItemBinding's: the four
 * bonusCoin views and coinButton. The two classes have no common type beyond ViewDataBinding, so
 * code handling both needs separate references. Instances come from inflate or bind.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.quatenex.linemanga.android.R;

/**
 * Base of the binding for layout coin_purchase_shortage: the views the layout gives ids, and its variables.
 */
public abstract class CoinPurchaseShortageBinding extends ViewDataBinding {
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
  public final TextView coinRecommend;

  @NonNull
  public final TextView cpText;

  @NonNull
  public final TextView possessedCoin;

  @NonNull
  public final View purchaseShortageBorder;

  /**
   * A ConstraintLayout Group applies its visibility to every view it references, so toggling
   * recomendGroup shows or hides those views together.
   */
  @NonNull
  public final Group recomendGroup;

  @NonNull
  public final TextView sellPrice;

  @NonNull
  public final TextView shortageCoin;

  /**
   * Order matters. Nine of the twelve parameters are TextViews, so swapping two of them compiles
   * but stores each view under the wrong field.
   */
  protected CoinPurchaseShortageBinding(DataBindingComponent _bindingComponent, View _root
      , TextView bonusCoin
      , TextView bonusCoinBeforeNum
      , TextView bonusCoinInclude
      , TextView bonusCoinNum
      , Button coinButton
      , TextView coinRecommend
      , TextView cpText
      , TextView possessedCoin
      , View purchaseShortageBorder
      , Group recomendGroup
      , TextView sellPrice
      , TextView shortageCoin) {
    // Zero observed local fields, since the class holds no variables.
    super((Object) _bindingComponent, _root, 0);
    this.bonusCoin = bonusCoin;
    this.bonusCoinBeforeNum = bonusCoinBeforeNum;
    this.bonusCoinInclude = bonusCoinInclude;
    this.bonusCoinNum = bonusCoinNum;
    this.coinButton = coinButton;
    this.coinRecommend = coinRecommend;
    this.cpText = cpText;
    this.possessedCoin = possessedCoin;
    this.purchaseShortageBorder = purchaseShortageBorder;
    this.recomendGroup = recomendGroup;
    this.sellPrice = sellPrice;
    this.shortageCoin = shortageCoin;
  }

  /**
   * Delegates with the default component, which is null unless one was set.
   */
  @NonNull
  public static CoinPurchaseShortageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * attachToRoot true adds the view to root; false uses root for layout params only.
   */
  @NonNull
  public static CoinPurchaseShortageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CoinPurchaseShortageBinding>inflateInternal(inflater, R.layout.coin_purchase_shortage, root, attachToRoot, component);
  }

  @NonNull
  public static CoinPurchaseShortageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Null parent and no attaching: the root element's layout_* attributes are dropped and the
   * caller must place the view.
   */
  @NonNull
  public static CoinPurchaseShortageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<CoinPurchaseShortageBinding>inflateInternal(inflater, R.layout.coin_purchase_shortage, null, false, component);
  }

  public static CoinPurchaseShortageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps an existing view from coin_purchase_shortage; the layout id selects the binding to
   * build.
   */
  public static CoinPurchaseShortageBinding bind(@NonNull View view, @Nullable Object component) {
    return (CoinPurchaseShortageBinding) bind(component, view, R.layout.coin_purchase_shortage);
  }
}
