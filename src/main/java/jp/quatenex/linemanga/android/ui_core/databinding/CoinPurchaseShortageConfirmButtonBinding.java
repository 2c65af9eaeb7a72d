/*
 * Defines the data-binding holder for the coin purchase confirmation layout. It keeps direct
 * references to the layout's views and bindable values for the coin count, message, shortage
 * state, enabled state and coin-back display. The setters are abstract, so a concrete subclass
 * decides how a value reaches the views. Instances come from the static inflate and bind methods,
 * which all pass the same layout resource to ViewDataBinding.
 */
package jp.quatenex.linemanga.android.ui_core.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class CoinPurchaseShortageConfirmButtonBinding extends ViewDataBinding {
    public static final int DEFAULT_FLAGS = 0;
    /**
     * Bindable fields hold the last values given to the setters, and writing them directly calls
     * no setter. coinCount is a boxed Integer, so it may be null, which setCoinCount also allows.
     */
    @Bindable
    public Integer coinCount;
    @Bindable
    public boolean confirmEnabled;
    @NonNull
    public final LinearLayout buttonLayout;
    @NonNull
    public final TextView cancelText;
    @NonNull
    public final TextView confirmText;
    @NonNull
    public final View dividerView;
    @Bindable
    public String message;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final View shadowView;
    @Bindable
    public boolean shortage;
    @NonNull
    public final Space spacer;
    @NonNull
    public final TextView titleText;
    /** Coin-back balloon text and its late-return note, shown under the purchase button. */
    @NonNull
    public final TextView coinBackText;
    @NonNull
    public final TextView coinBackLateText;
    @Bindable
    public boolean isEnableCoinBack;
    /**
     * periodicCoinBackAmount is a primitive int, so unlike coinCount it cannot be null and starts
     * at 0.
     */
    @Bindable
    public int periodicCoinBackAmount;
    @Bindable
    public boolean isShowPeriodicCoinBackReturnLateText;

    public abstract void setCoinCount(@Nullable Integer num);

    public abstract void setConfirmEnabled(boolean z);

    public abstract void setMessage(@Nullable String str);

    public abstract void setShortage(boolean z);

    public abstract void setIsEnableCoinBack(boolean isEnableCoinBack);

    public abstract void setPeriodicCoinBackAmount(int periodicCoinBackAmount);

    public abstract void setIsShowPeriodicCoinBackReturnLateText(boolean isShowPeriodicCoinBackReturnLateText);

    /**
     * The argument order differs from the field order, and several arguments share a type (five
     * TextViews, two plain Views), so a swap compiles but wires the wrong view.
     */
    public CoinPurchaseShortageConfirmButtonBinding(DataBindingComponent bindingComponent, View root, View shadowView, TextView titleText, TextView confirmText, View dividerView, LinearLayout buttonLayout, TextView cancelText, ConstraintLayout constraintLayout, Space space, TextView coinBackText, TextView coinBackLateText) {
        // Passes 0 as localFieldCount, so the base class tracks no observable fields for this
        // binding.
        super((Object) bindingComponent, root, 0);
        this.shadowView = shadowView;
        this.titleText = titleText;
        this.confirmText = confirmText;
        this.dividerView = dividerView;
        this.buttonLayout = buttonLayout;
        this.cancelText = cancelText;
        this.rootLayout = constraintLayout;
        this.spacer = space;
        this.coinBackText = coinBackText;
        this.coinBackLateText = coinBackLateText;
    }

  @androidx.annotation.NonNull
  public static CoinPurchaseShortageConfirmButtonBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Without a component argument the overloads fall back to
    // DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static CoinPurchaseShortageConfirmButtonBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root, and root may be null.
    return ViewDataBinding.<CoinPurchaseShortageConfirmButtonBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.coin_purchase_shortage_confirm_button, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static CoinPurchaseShortageConfirmButtonBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static CoinPurchaseShortageConfirmButtonBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so no layout params from a parent are
    // applied.
    return ViewDataBinding.<CoinPurchaseShortageConfirmButtonBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.coin_purchase_shortage_confirm_button, null, false, component);
  }

  public static CoinPurchaseShortageConfirmButtonBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static CoinPurchaseShortageConfirmButtonBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // Binds to a view already inflated from this layout, and the result is cast to this type.
    return (CoinPurchaseShortageConfirmButtonBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.coin_purchase_shortage_confirm_button);
  }
}
