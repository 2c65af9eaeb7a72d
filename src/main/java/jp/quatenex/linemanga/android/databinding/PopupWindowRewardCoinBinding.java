/*
 * Declares the binding type for the popup_window_reward_coin layout, exposing its coin text view
 * as the only field. The static inflate overloads create the layout, with or without a parent, and
 * bind wraps a view already inflated from it; calls without a component use DataBindingUtil's
 * default one.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class PopupWindowRewardCoinBinding extends ViewDataBinding {
  public static final int NONE;

  /**
   * Exposed so callers can set the coin text themselves; the layout binds no expression to it.
   */
  @NonNull
  public final TextView coinText;

  static {
    NONE = 0;
  }

  public PopupWindowRewardCoinBinding(Object _bindingComponent, View _root, TextView coinText) {
    // The 0 means no observable fields are watched.
    super(_bindingComponent, _root, 0);
    this.coinText = coinText;
  }

  @androidx.annotation.NonNull
  public static PopupWindowRewardCoinBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static PopupWindowRewardCoinBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // With attachToRoot true the popup content is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<PopupWindowRewardCoinBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.popup_window_reward_coin, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static PopupWindowRewardCoinBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static PopupWindowRewardCoinBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Null parent: the popup content is returned detached.
    return ViewDataBinding.<PopupWindowRewardCoinBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.popup_window_reward_coin, null, false, component);
  }

  public static PopupWindowRewardCoinBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static PopupWindowRewardCoinBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // Expects a view inflated from popup_window_reward_coin.
    return (PopupWindowRewardCoinBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.popup_window_reward_coin);
  }
}
