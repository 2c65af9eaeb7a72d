/*
 * Base for the store purchase confirmation coin balance layout. It holds the balance, amount and
 * confirm texts and the purchase layout. It also holds bindable coin balance and coin amount ints,
 * whose setters the concrete class supplies. Static inflate and bind overloads target
 * store_purchase_confirm_coin_balance. Overloads without a component supply DataBindingUtil's
 * default and delegate.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class StorePurchaseConfirmCoinBalanceBinding extends ViewDataBinding{
    @NonNull
    public final TextView balanceText;
    @NonNull
    public final TextView amountText;
    /**
     * Both bindable ints hold 0, Java's default for int fields, until their setters run.
     */
    @Bindable
    public int mCoinBalance;
    @Bindable
    public int mCoinAmount;
    @NonNull
    public final ConstraintLayout purchaseLayout;
    @NonNull
    public final TextView confirmText;

    /**
     * Views are stored as passed, in the order balance, amount, purchase layout, confirm; no local
     * fields are observed.
     */
    public StorePurchaseConfirmCoinBalanceBinding(DataBindingComponent _bindingComponent, View _root, TextView balance_text, TextView amount_text, ConstraintLayout purchase_layout, TextView confirm_text) {
        super((Object) _bindingComponent, _root, 0);
        this.balanceText = balance_text;
        this.amountText = amount_text;
        this.purchaseLayout = purchase_layout;
        this.confirmText = confirm_text;
    }
    /**
     * Balance and amount have separate abstract setters, so each can be updated on its own.
     */
    public abstract void setCoinBalance(int CoinBalance);

    public abstract void setCoinAmount(int CoinAmount);

  @androidx.annotation.NonNull
  public static StorePurchaseConfirmCoinBalanceBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates under root and attaches only when attachToRoot is true.
   */
  @androidx.annotation.NonNull
  public static StorePurchaseConfirmCoinBalanceBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<StorePurchaseConfirmCoinBalanceBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.store_purchase_confirm_coin_balance, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static StorePurchaseConfirmCoinBalanceBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with a null parent and no attachment.
   */
  @androidx.annotation.NonNull
  public static StorePurchaseConfirmCoinBalanceBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<StorePurchaseConfirmCoinBalanceBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.store_purchase_confirm_coin_balance, null, false, component);
  }

  public static StorePurchaseConfirmCoinBalanceBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds to an existing view of this layout and casts the result.
   */
  public static StorePurchaseConfirmCoinBalanceBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    return (StorePurchaseConfirmCoinBalanceBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.store_purchase_confirm_coin_balance);
  }
}
