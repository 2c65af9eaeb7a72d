package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Banner image, text and spacer view at the top of the header. There are no variables, so no
 * observable slots.
 */
public abstract class CoinPurchaseHeaderTopSpaceBinding extends ViewDataBinding {
   @NonNull
   public final ImageView coinBannerImage;
   @NonNull
   public final TextView selectAnotherCoin;
   @NonNull
   public final View viewSpace;
   public static final int EMPTY_ID;

   /**
    * Argument order is image, text, spacer, which differs from the id positions.
    */
   public CoinPurchaseHeaderTopSpaceBinding(Object bindingComponent, View root, ImageView coinBannerImage, TextView selectAnotherCoin, View viewSpace) {
      super(bindingComponent, root, 0);
      this.coinBannerImage = coinBannerImage;
      this.selectAnotherCoin = selectAnotherCoin;
      this.viewSpace = viewSpace;
   }

   static {
      EMPTY_ID = 0;
   }
}
