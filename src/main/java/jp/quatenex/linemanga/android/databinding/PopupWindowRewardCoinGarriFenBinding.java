/*
 * Declares a binding type with no view fields and no variables for the
 * popup_window_reward_coin_bulk_purchase layout. Its static inflate overloads create that layout,
 * attached to a parent or detached, and bind wraps a view already inflated from it; overloads
 * without a component pass DataBindingUtil's default component. The inflated views are reachable
 * only through getRoot, since no child is exposed as a field.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class PopupWindowRewardCoinGarriFenBinding extends ViewDataBinding {
  public static final int NONE;

  static {
    NONE = 0;
  }

  public PopupWindowRewardCoinGarriFenBinding(Object _bindingComponent, View _root) {
    // 0 observable fields: nothing in this layout is watched.
    super(_bindingComponent, _root, 0);
  }

  @androidx.annotation.NonNull
  public static PopupWindowRewardCoinGarriFenBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static PopupWindowRewardCoinGarriFenBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // Inflates popup_window_reward_coin_bulk_purchase, a different layout from the one
    // PopupWindowRewardCoinBinding uses.
    return ViewDataBinding.<PopupWindowRewardCoinGarriFenBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.popup_window_reward_coin_bulk_purchase, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static PopupWindowRewardCoinGarriFenBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static PopupWindowRewardCoinGarriFenBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Null parent and false: the tree comes back unattached.
    return ViewDataBinding.<PopupWindowRewardCoinGarriFenBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.popup_window_reward_coin_bulk_purchase, null, false, component);
  }

  public static PopupWindowRewardCoinGarriFenBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static PopupWindowRewardCoinGarriFenBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // Expects a view inflated from popup_window_reward_coin_bulk_purchase.
    return (PopupWindowRewardCoinGarriFenBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.popup_window_reward_coin_bulk_purchase);
  }
}
