package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.quatenex.linemanga.android.ui.coinhistory.CoinHistoryListFragment;
import jp.quatenex.linemanga.android.ui.coinhistory.CoinHistoryListViewModel;

/**
 * Exposes the fragment layout's views plus its fragment and view model variables. The
 * implementation provides the setters.
 */
public abstract class CoinHistoryListFragmentBinding extends ViewDataBinding {
   @NonNull
   public final Button button;
   @Bindable
   public CoinHistoryListFragment fragment;
   @NonNull
   public final LinearLayout frame;
   @NonNull
   public final RecyclerView recyclerview;
   @NonNull
   public final Button retryButton;
   @NonNull
   public final TextView textview;
   @Bindable
   public CoinHistoryListViewModel viewModel;

   public static final int EMPTY_ID;

   /**
    * Arguments run in a different order from the fields, so callers must pass views in exactly
    * this sequence.
    */
   public CoinHistoryListFragmentBinding(Object bindingComponent, View root, RecyclerView recyclerview, Button button, TextView textview, LinearLayout frame, Button retryButton) {
      // Reserves four observable slots for the implementation's LiveData or child bindings.
      super(bindingComponent, root, 4);
      this.recyclerview = recyclerview;
      this.button = button;
      this.textview = textview;
      this.frame = frame;
      this.retryButton = retryButton;
   }

   public abstract void setFragment(@Nullable CoinHistoryListFragment fragment);

   public abstract void setViewModel(@Nullable CoinHistoryListViewModel viewModel);

   static {
      EMPTY_ID = 0;
   }
}
