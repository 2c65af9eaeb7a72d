/*
 * Declares the view holder for the coin purchase footer, whose only member is the nested binding
 * of the included button layout. Static inflate and bind overloads resolve the concrete class for
 * coin_purchase_footer through ViewDataBinding, using DataBindingUtil's default component when
 * none is supplied. The footer's text views are reached through buttonLayout rather than through
 * fields of their own.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class CoinPurchaseFooterBinding extends ViewDataBinding {
   @NonNull
   public final CoinPurchaseFooterButtonLayoutBinding buttonLayout;
   public static final int EMPTY_ID;

   public CoinPurchaseFooterBinding(Object bindingComponent, View root, CoinPurchaseFooterButtonLayoutBinding buttonLayout) {
      // One observable slot, which the implementation uses for changes reported by buttonLayout.
      super(bindingComponent, root, 1);
      this.buttonLayout = buttonLayout;
   }

   static {
      EMPTY_ID = 0;
   }

  @androidx.annotation.NonNull
  public static CoinPurchaseFooterBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static CoinPurchaseFooterBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // With attachToRoot true the footer is added to root; with false, root only supplies layout
    // params.
    return ViewDataBinding.<CoinPurchaseFooterBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.coin_purchase_footer, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static CoinPurchaseFooterBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static CoinPurchaseFooterBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // A null parent gives a detached footer with no parent layout params.
    return ViewDataBinding.<CoinPurchaseFooterBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.coin_purchase_footer, null, false, component);
  }

  public static CoinPurchaseFooterBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static CoinPurchaseFooterBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // The cast holds only if view is the root of a coin_purchase_footer layout.
    return (CoinPurchaseFooterBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.coin_purchase_footer);
  }
}
