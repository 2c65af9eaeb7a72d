package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Activity layout with an included header binding. The single observable slot tracks that header.
 */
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
    * The root ConstraintLayout is passed last, as mainLayout.
    */
   public CoinPurchaseActivityBinding(Object bindingComponent, View root, HeaderLayoutCoinPurchaseBinding header, ListView listview, ProgressBar progressCircle, ConstraintLayout mainLayout) {
      super(bindingComponent, root, 1);
      this.header = header;
      this.listview = listview;
      this.progressCircle = progressCircle;
      this.mainLayout = mainLayout;
   }

   static {
      EMPTY_ID = 0;
   }
}
