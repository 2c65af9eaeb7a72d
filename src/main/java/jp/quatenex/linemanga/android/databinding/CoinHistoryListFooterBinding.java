package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.ui.coinhistory.CoinHistoryListViewModel;

/**
 * Holds the footer button and the view model it binds to. Subclasses supply setViewModel, which
 * must mark the binding dirty.
 */
public abstract class CoinHistoryListFooterBinding extends ViewDataBinding {
   public static final int EMPTY_ID;
   @NonNull
   public final Button button;
   @Bindable
   public CoinHistoryListViewModel viewModel;

   public CoinHistoryListFooterBinding(Object bindingComponent, View root, Button button) {
      // Reserves one observable slot, which the implementation uses for the footer visibility
      // LiveData.
      super(bindingComponent, root, 1);
      this.button = button;
   }

   public abstract void setViewModel(@Nullable CoinHistoryListViewModel viewModel);

   static {
      EMPTY_ID = 0;
   }
}
