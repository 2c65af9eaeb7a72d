package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.ui_core.widget.MiddleEllipsizeTextView;

/**
 * Row binding that holds only view references. It has no variables, so no observable slots are
 * reserved.
 */
public abstract class CoinHistoryListItemBinding extends ViewDataBinding {
   public static final int EMPTY_ID;
   @NonNull
   public final TextView closeDateText;
   @NonNull
   public final TextView coinValueText;
   @NonNull
   public final TextView openDateText;
   @NonNull
   public final MiddleEllipsizeTextView titleText;

   /**
    * Close date comes first in the arguments, ahead of coin value, open date and title.
    */
   public CoinHistoryListItemBinding(Object bindingComponent, View root, TextView closeDateText, TextView coinValueText, TextView openDateText, MiddleEllipsizeTextView titleText) {
      super(bindingComponent, root, 0);
      this.closeDateText = closeDateText;
      this.coinValueText = coinValueText;
      this.openDateText = openDateText;
      this.titleText = titleText;
   }

   static {
      EMPTY_ID = 0;
   }
}
