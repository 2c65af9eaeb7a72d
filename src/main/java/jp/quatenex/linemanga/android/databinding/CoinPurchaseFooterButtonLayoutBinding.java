package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the two text buttons. It has no variables, so no observable slots are reserved.
 */
public abstract class CoinPurchaseFooterButtonLayoutBinding extends ViewDataBinding {
   @NonNull
   public final TextView buylawbtn;
   @NonNull
   public final TextView merchantlawbtn;

   public CoinPurchaseFooterButtonLayoutBinding(Object bindingComponent, View root, TextView buylawbtn, TextView merchantlawbtn) {
      super(bindingComponent, root, 0);
      this.buylawbtn = buylawbtn;
      this.merchantlawbtn = merchantlawbtn;
   }
}
