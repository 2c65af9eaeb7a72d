/*
 * Declares the typed view holder for the coin history list screen: a recycler view, two buttons, a
 * text view and a frame, plus two bindable variables, the fragment and the view model. Static
 * inflate and bind overloads resolve the concrete subclass for the coin_history_list_fragment
 * layout through ViewDataBinding. They use the default binding component when none is given. The
 * views are fixed at construction, while the two variables are filled in later through setFragment
 * and setViewModel.
 */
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
    * The parameter order (recycler view, button, text view, frame, retry button) differs from the
    * field order, and subclasses must pass their views in this parameter order.
    */
   public CoinHistoryListFragmentBinding(Object bindingComponent, View root, RecyclerView recyclerview, Button button, TextView textview, LinearLayout frame, Button retryButton) {
      // Reserves 4 observable slots for values that the layout expressions watch.
      super(bindingComponent, root, 4);
      this.recyclerview = recyclerview;
      this.button = button;
      this.textview = textview;
      this.frame = frame;
      this.retryButton = retryButton;
   }

   /**
    * Nullable, so callers may clear the fragment reference as well as set it.
    */
   public abstract void setFragment(@Nullable CoinHistoryListFragment fragment);

   /**
    * Nullable, like setFragment; clearing it leaves expressions that read the model without one.
    */
   public abstract void setViewModel(@Nullable CoinHistoryListViewModel viewModel);

   static {
      EMPTY_ID = 0;
   }

  @androidx.annotation.NonNull
  public static CoinHistoryListFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static CoinHistoryListFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // With attachToRoot true the inflated screen is added to root; with false, root only supplies
    // layout params.
    return ViewDataBinding.<CoinHistoryListFragmentBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.coin_history_list_fragment, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static CoinHistoryListFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static CoinHistoryListFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // A null parent and attachToRoot false give a detached root view without parent layout params.
    return ViewDataBinding.<CoinHistoryListFragmentBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.coin_history_list_fragment, null, false, component);
  }

  public static CoinHistoryListFragmentBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static CoinHistoryListFragmentBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // The cast holds only when view is the root of a coin_history_list_fragment layout.
    return (CoinHistoryListFragmentBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.coin_history_list_fragment);
  }
}
