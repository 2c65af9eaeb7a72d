/*
 * Declares the view holder for the top of the coin purchase header: a banner image, a text view
 * and a plain spacer view. No variables and no observable slots are declared, so callers work with
 * the views directly. Static inflate and bind overloads resolve the concrete class for
 * coin_purchase_header_top_space through ViewDataBinding, using DataBindingUtil's default
 * component when none is supplied.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class CoinPurchaseHeaderTopSpaceBinding extends ViewDataBinding {
   @NonNull
   public final ImageView coinBannerImage;
   @NonNull
   public final TextView selectAnotherCoin;
   /**
    * Typed only as View, so any view type in the layout will satisfy the construction cast.
    */
   @NonNull
   public final View viewSpace;
   public static final int EMPTY_ID;

   /**
    * The parameters come in the order image, text, spacer, while their slots are 1, 3 and 2.
    */
   public CoinPurchaseHeaderTopSpaceBinding(Object bindingComponent, View root, ImageView coinBannerImage, TextView selectAnotherCoin, View viewSpace) {
      // Zero observable slots: none of these views is driven by watched data.
      super(bindingComponent, root, 0);
      this.coinBannerImage = coinBannerImage;
      this.selectAnotherCoin = selectAnotherCoin;
      this.viewSpace = viewSpace;
   }

   static {
      EMPTY_ID = 0;
   }

  @androidx.annotation.NonNull
  public static CoinPurchaseHeaderTopSpaceBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static CoinPurchaseHeaderTopSpaceBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // With attachToRoot true the inflated view is added to root.
    return ViewDataBinding.<CoinPurchaseHeaderTopSpaceBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.coin_purchase_header_top_space, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static CoinPurchaseHeaderTopSpaceBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static CoinPurchaseHeaderTopSpaceBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // A null parent gives a detached view with no parent layout params.
    return ViewDataBinding.<CoinPurchaseHeaderTopSpaceBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.coin_purchase_header_top_space, null, false, component);
  }

  public static CoinPurchaseHeaderTopSpaceBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static CoinPurchaseHeaderTopSpaceBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // The cast holds only if view is the root of a coin_purchase_header_top_space layout.
    return (CoinPurchaseHeaderTopSpaceBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.coin_purchase_header_top_space);
  }
}
