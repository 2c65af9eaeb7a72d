/*
 * Declares the view holder for the coin purchase screen: an included header binding, a list view,
 * a progress bar and the root constraint layout. The header is a nested binding rather than a
 * view, so its own views are reached through header. Static inflate and bind overloads resolve the
 * concrete class for coin_purchase_activity through ViewDataBinding, and use the default component
 * when none is passed.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class CoinPurchaseActivityBinding extends ViewDataBinding {
   @NonNull
   public final HeaderLayoutCoinPurchaseBinding header;
   @NonNull
   public final ListView listview;
   @NonNull
   public final ConstraintLayout mainLayout;
   @NonNull
   public final ProgressBar progressCircle;

   public static final int EMPTY_ID;

   /**
    * The parameters come in the order header, list, progress, root, while the implementation's
    * slots are 1, 2, 3 and 0.
    */
   public CoinPurchaseActivityBinding(Object bindingComponent, View root, HeaderLayoutCoinPurchaseBinding header, ListView listview, ProgressBar progressCircle, ConstraintLayout mainLayout) {
      // One observable slot, which the implementation uses for header changes.
      super(bindingComponent, root, 1);
      this.header = header;
      this.listview = listview;
      this.progressCircle = progressCircle;
      this.mainLayout = mainLayout;
   }

   static {
      EMPTY_ID = 0;
   }

  @androidx.annotation.NonNull
  public static CoinPurchaseActivityBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static CoinPurchaseActivityBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // With attachToRoot true the inflated screen is added to root.
    return ViewDataBinding.<CoinPurchaseActivityBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.coin_purchase_activity, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static CoinPurchaseActivityBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static CoinPurchaseActivityBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Detached root with no parent layout params.
    return ViewDataBinding.<CoinPurchaseActivityBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.coin_purchase_activity, null, false, component);
  }

  public static CoinPurchaseActivityBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static CoinPurchaseActivityBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // The cast holds only if view is the root of a coin_purchase_activity layout.
    return (CoinPurchaseActivityBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.coin_purchase_activity);
  }
}
