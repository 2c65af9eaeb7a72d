/*
 * Holds typed references to the four text views of one coin history row: title, open date, coin
 * value and close date. The row has no bindable variables and reserves no observable slots, so
 * callers write text straight into these fields. Static inflate and bind overloads go through
 * ViewDataBinding with the coin_history_list_item layout, and default to DataBindingUtil's
 * component when none is given.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.ui_core.widget.MiddleEllipsizeTextView;

public abstract class CoinHistoryListItemBinding extends ViewDataBinding {
   public static final int EMPTY_ID;
   @NonNull
   public final TextView closeDateText;
   @NonNull
   public final TextView coinValueText;
   @NonNull
   public final TextView openDateText;
   /**
    * Declared as MiddleEllipsizeTextView, so the row's title view must be of that type or the cast
    * during construction fails.
    */
   @NonNull
   public final MiddleEllipsizeTextView titleText;

   /**
    * The parameters come in the order close date, coin value, open date, title, which is neither
    * the layout order nor the order of the id table.
    */
   public CoinHistoryListItemBinding(Object bindingComponent, View root, TextView closeDateText, TextView coinValueText, TextView openDateText, MiddleEllipsizeTextView titleText) {
      // Zero observable slots: nothing in the row is watched for changes.
      super(bindingComponent, root, 0);
      this.closeDateText = closeDateText;
      this.coinValueText = coinValueText;
      this.openDateText = openDateText;
      this.titleText = titleText;
   }

   static {
      EMPTY_ID = 0;
   }

  @androidx.annotation.NonNull
  public static CoinHistoryListItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static CoinHistoryListItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // With attachToRoot false, root only supplies layout params, which suits rows handed to a list
    // adapter.
    return ViewDataBinding.<CoinHistoryListItemBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.coin_history_list_item, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static CoinHistoryListItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static CoinHistoryListItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // A null parent gives a detached row with no parent layout params.
    return ViewDataBinding.<CoinHistoryListItemBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.coin_history_list_item, null, false, component);
  }

  public static CoinHistoryListItemBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static CoinHistoryListItemBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // The cast holds only if view is the root of a coin_history_list_item layout.
    return (CoinHistoryListItemBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.coin_history_list_item);
  }
}
