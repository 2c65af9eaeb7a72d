/*
 * Declares the typed view holder for the coin history list footer: one button plus a bindable view
 * model, and static factories that either inflate the layout or attach to a view that already
 * exists. Every factory ends in ViewDataBinding, which picks the concrete subclass from the layout
 * resource. Overloads without a component fall back to DataBindingUtil.getDefaultComponent().
 * Callers set the view model afterwards through setViewModel, which is where the visibility and
 * click wiring start.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.ui.coinhistory.CoinHistoryListViewModel;

public abstract class CoinHistoryListFooterBinding extends ViewDataBinding {
   public static final int EMPTY_ID;
   @NonNull
   public final Button button;
   @Bindable
   public CoinHistoryListViewModel viewModel;

   public CoinHistoryListFooterBinding(Object bindingComponent, View root, Button button) {
      // The count of 1 reserves one observable slot, which the implementation fills with the view
      // model's footer visibility LiveData.
      super(bindingComponent, root, 1);
      this.button = button;
   }

   /**
    * Accepts null; the implementation stores the value, marks the view-model bit and queues a
    * rebind, so the new model only reaches the button on the next binding pass.
    */
   public abstract void setViewModel(@Nullable CoinHistoryListViewModel viewModel);

   static {
      EMPTY_ID = 0;
   }

  @androidx.annotation.NonNull
  public static CoinHistoryListFooterBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static CoinHistoryListFooterBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // With attachToRoot true the inflated footer is added to root; with false, root only supplies
    // layout params.
    return ViewDataBinding.<CoinHistoryListFooterBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.coin_history_list_footer, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static CoinHistoryListFooterBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static CoinHistoryListFooterBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the returned root is detached and carries no
    // parent layout params.
    return ViewDataBinding.<CoinHistoryListFooterBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.coin_history_list_footer, null, false, component);
  }

  public static CoinHistoryListFooterBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static CoinHistoryListFooterBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // The cast holds only if view is the root of a coin_history_list_footer layout, because bind
    // picks the binding class from that layout id.
    return (CoinHistoryListFooterBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.coin_history_list_footer);
  }
}
