/*
 * Exposes four views of the popup_window_reward_coin_periodic_coin_back layout as final fields: a
 * background view, an animated image, a coin count text view and the container around the count.
 * It also gives static factories to inflate or bind the layout. The inflate overloads end in
 * ViewDataBinding.inflateInternal with this layout resource, and the bind overloads end in
 * ViewDataBinding.bind. Overloads without a component use DataBindingUtil.getDefaultComponent().
 * The superclass is given zero local fields, so nothing observable is tracked.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.ui_core.widget.ApngImageView;

public abstract class PopupWindowRewardCoinPeriodicCoinBackBinding extends ViewDataBinding {
    /**
     * Set once to 0, the same count the constructor passes up.
     */
    public static final int LOCAL_FIELD_COUNT;
    @NonNull
    public final View background;
    @NonNull
    public final ApngImageView coinAnimation;
    @NonNull
    public final TextView coinCount;
    @NonNull
    public final ConstraintLayout coinCountContainer;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    /**
     * Stores the four view references supplied by the concrete subclass; each field is final.
     */
    public PopupWindowRewardCoinPeriodicCoinBackBinding(DataBindingComponent _bindingComponent, View _root
        , View background, ApngImageView coinAnimation, TextView coinCount, ConstraintLayout coinCountContainer) {
        super((Object) _bindingComponent, _root, 0);
        this.background = background;
        this.coinAnimation = coinAnimation;
        this.coinCount = coinCount;
        this.coinCountContainer = coinCountContainer;
    }

  @androidx.annotation.NonNull
  public static PopupWindowRewardCoinPeriodicCoinBackBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static PopupWindowRewardCoinPeriodicCoinBackBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // attachToRoot true adds the tree to root. With false, root only supplies layout parameters,
    // and a null root gives none.
    return ViewDataBinding.<PopupWindowRewardCoinPeriodicCoinBackBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.popup_window_reward_coin_periodic_coin_back, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static PopupWindowRewardCoinPeriodicCoinBackBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    // Uses the default component and produces a tree with no parent.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static PopupWindowRewardCoinPeriodicCoinBackBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // A null parent and attachToRoot false leave attaching the returned root to the caller.
    return ViewDataBinding.<PopupWindowRewardCoinPeriodicCoinBackBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.popup_window_reward_coin_periodic_coin_back, null, false, component);
  }

  public static PopupWindowRewardCoinPeriodicCoinBackBinding bind(@androidx.annotation.NonNull android.view.View view) {
    // Delegates with the default component.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static PopupWindowRewardCoinPeriodicCoinBackBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // Looks up the binding for view against this layout id and casts it, so view must be the root
    // of this layout.
    return (PopupWindowRewardCoinPeriodicCoinBackBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.popup_window_reward_coin_periodic_coin_back);
  }
}
