/*
 * Binding for the popup_window_reward_coin layout, exposing its coinText view. Every inflate and
 * bind overload ends in ViewDataBinding with that one layout id, and the overloads without a
 * component argument pass DataBindingUtil's default component. The constructor registers zero
 * local fields, so the binding observes no data.
 */
package jp.quatenex.linemanga.android.feature_purchase.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class PopupWindowRewardCoinBinding extends ViewDataBinding {
    @NonNull
    public final TextView coinText;
    public PopupWindowRewardCoinBinding(DataBindingComponent _bindingComponent, View _root
        , TextView coinText) {
        super((Object) _bindingComponent, _root, 0);
        this.coinText = coinText;
    }
    public static final int DEFAULT_VARIABLE_ID = 0;

  @androidx.annotation.NonNull
  public static PopupWindowRewardCoinBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component; root may be null, and
    // attachToRoot true adds the inflated view to root.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static PopupWindowRewardCoinBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<PopupWindowRewardCoinBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.popup_window_reward_coin, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static PopupWindowRewardCoinBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static PopupWindowRewardCoinBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must place the returned
    // binding's root view itself.
    return ViewDataBinding.<PopupWindowRewardCoinBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.popup_window_reward_coin, null, false, component);
  }

  public static PopupWindowRewardCoinBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static PopupWindowRewardCoinBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // Binds a view that is already inflated; the cast assumes the view came from
    // popup_window_reward_coin.
    return (PopupWindowRewardCoinBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.popup_window_reward_coin);
  }
}
