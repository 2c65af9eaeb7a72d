/*
 * Exposes six views of the popup_window_reward_coin_periodic_coin_back_late layout as final
 * fields: background, animated coin image, coin count, contents container, return-date text, and
 * the group holding text and button. It also provides static factories to inflate or bind that
 * layout. Each inflate overload ends in ViewDataBinding.inflateInternal with this layout resource,
 * and each bind overload ends in ViewDataBinding.bind. The default component is supplied whenever
 * none is given. The superclass is told there are zero local fields, so nothing observable is
 * watched.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.ui_core.widget.ApngImageView;

public abstract class PopupWindowRewardCoinPeriodicCoinBackLateBinding extends ViewDataBinding {
    /**
     * Set once to 0, matching the count the constructor passes to the superclass.
     */
    public static final int LOCAL_FIELD_COUNT;
    @NonNull
    public final View background;
    @NonNull
    public final ApngImageView coinAnimation;
    @NonNull
    public final TextView coinCount;
    @NonNull
    public final ConstraintLayout contents;
    @NonNull
    public final TextView returnDateText;
    @NonNull
    public final ConstraintLayout groupTextAndButton;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    /**
     * Stores the six view references supplied by the concrete subclass, in the order the
     * parameters are declared.
     */
    public PopupWindowRewardCoinPeriodicCoinBackLateBinding(DataBindingComponent _bindingComponent, View _root
        , View background, ApngImageView coinAnimation, TextView coinCount, ConstraintLayout contents
        , TextView returnDateText, ConstraintLayout groupTextAndButton) {
        super((Object) _bindingComponent, _root, 0);
        this.background = background;
        this.coinAnimation = coinAnimation;
        this.coinCount = coinCount;
        this.contents = contents;
        this.returnDateText = returnDateText;
        this.groupTextAndButton = groupTextAndButton;
    }

  @androidx.annotation.NonNull
  public static PopupWindowRewardCoinPeriodicCoinBackLateBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static PopupWindowRewardCoinPeriodicCoinBackLateBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // attachToRoot true adds the tree to root. With false, root only provides layout parameters,
    // and a null root provides none.
    return ViewDataBinding.<PopupWindowRewardCoinPeriodicCoinBackLateBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.popup_window_reward_coin_periodic_coin_back_late, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static PopupWindowRewardCoinPeriodicCoinBackLateBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    // Uses the default component and produces a tree with no parent.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static PopupWindowRewardCoinPeriodicCoinBackLateBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the caller must add the returned root to a
    // container.
    return ViewDataBinding.<PopupWindowRewardCoinPeriodicCoinBackLateBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.popup_window_reward_coin_periodic_coin_back_late, null, false, component);
  }

  public static PopupWindowRewardCoinPeriodicCoinBackLateBinding bind(@androidx.annotation.NonNull android.view.View view) {
    // Delegates with the default component.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static PopupWindowRewardCoinPeriodicCoinBackLateBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // The lookup uses this layout id, so the cast holds only when view is this layout's root.
    return (PopupWindowRewardCoinPeriodicCoinBackLateBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.popup_window_reward_coin_periodic_coin_back_late);
  }
}
