/*
 * Holds the two text views of the coin purchase footer's button row. With no variables and no
 * observable slots, the fields are all there is to it, and callers set text or click handling on
 * them directly. Static inflate and bind overloads resolve the concrete class for
 * coin_purchase_footer_button_layout through ViewDataBinding. They use the default binding
 * component when none is given.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class CoinPurchaseFooterButtonLayoutBinding extends ViewDataBinding {
   /**
    * First text view of the row, taken from binding slot 1.
    */
   @NonNull
   public final TextView buylawbtn;
   /**
    * Second text view of the row, taken from binding slot 2.
    */
   @NonNull
   public final TextView merchantlawbtn;

   public CoinPurchaseFooterButtonLayoutBinding(Object bindingComponent, View root, TextView buylawbtn, TextView merchantlawbtn) {
      // Zero observable slots: nothing here is watched for changes.
      super(bindingComponent, root, 0);
      this.buylawbtn = buylawbtn;
      this.merchantlawbtn = merchantlawbtn;
   }

  @androidx.annotation.NonNull
  public static CoinPurchaseFooterButtonLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static CoinPurchaseFooterButtonLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // With attachToRoot true the row is added to root; with false, root only supplies layout
    // params.
    return ViewDataBinding.<CoinPurchaseFooterButtonLayoutBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.coin_purchase_footer_button_layout, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static CoinPurchaseFooterButtonLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static CoinPurchaseFooterButtonLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // A null parent gives a detached row with no parent layout params.
    return ViewDataBinding.<CoinPurchaseFooterButtonLayoutBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.coin_purchase_footer_button_layout, null, false, component);
  }

  public static CoinPurchaseFooterButtonLayoutBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static CoinPurchaseFooterButtonLayoutBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // The cast holds only if view is the root of a coin_purchase_footer_button_layout.
    return (CoinPurchaseFooterButtonLayoutBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.coin_purchase_footer_button_layout);
  }
}
