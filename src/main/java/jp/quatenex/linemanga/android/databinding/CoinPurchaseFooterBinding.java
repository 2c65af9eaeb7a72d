package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Footer that wraps an included button layout. Its one observable slot tracks that child.
 */
public abstract class CoinPurchaseFooterBinding extends ViewDataBinding {
   @NonNull
   public final CoinPurchaseFooterButtonLayoutBinding buttonLayout;
   public static final int EMPTY_ID;

   public CoinPurchaseFooterBinding(Object bindingComponent, View root, CoinPurchaseFooterButtonLayoutBinding buttonLayout) {
      super(bindingComponent, root, 1);
      this.buttonLayout = buttonLayout;
   }

   static {
      EMPTY_ID = 0;
   }
}
