/*
 * Binds the book_purchase_history_list_item layout: six views held in final fields, plus one
 * layout variable of type BuyHistoryUIModel. The setter for that variable is abstract and left to
 * a subclass, while the getter reads the protected mBuyHistory field back. Instances come from
 * inflate, which builds the view tree, or from bind, which wraps an existing one.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.ui.data.BuyHistoryUIModel;
import jp.quatenex.linemanga.android.ui_core.widget.MiddleEllipsizeTextView;

/**
 * Base of the binding for layout book_purchase_history_list_item: the views the layout gives ids, and its variables.
 */
public abstract class BookPurchaseHistoryListItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView price;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView dateExtra;

  @NonNull
  public final TextView downbetween;

  @NonNull
  public final Button downbtn;

  @NonNull
  public final MiddleEllipsizeTextView title;

  @Bindable
  protected BuyHistoryUIModel mBuyHistory;

  /**
   * Views must arrive in the declared order; price, date, dateExtra and downbetween are all
   * TextViews, so a swap among them compiles but misplaces them.
   */
  protected BookPurchaseHistoryListItemBinding(DataBindingComponent _bindingComponent, View _root
      , TextView price
      , TextView date
      , TextView dateExtra
      , TextView downbetween
      , Button downbtn
      , MiddleEllipsizeTextView title) {
    // No local fields are registered for observation.
    super((Object) _bindingComponent, _root, 0);
    this.price = price;
    this.date = date;
    this.dateExtra = dateExtra;
    this.downbetween = downbetween;
    this.downbtn = downbtn;
    this.title = title;
  }

  public abstract void setBuyHistory(@Nullable BuyHistoryUIModel buyHistory);

  @Nullable
  public BuyHistoryUIModel getBuyHistory() {
    return mBuyHistory;
  }

  /**
   * Uses the default component, null unless one was set through DataBindingUtil.
   */
  @NonNull
  public static BookPurchaseHistoryListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BookPurchaseHistoryListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BookPurchaseHistoryListItemBinding>inflateInternal(inflater, R.layout.book_purchase_history_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static BookPurchaseHistoryListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and no attaching, so the caller must add the returned root to a parent
   * itself.
   */
  @NonNull
  public static BookPurchaseHistoryListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<BookPurchaseHistoryListItemBinding>inflateInternal(inflater, R.layout.book_purchase_history_list_item, null, false, component);
  }

  public static BookPurchaseHistoryListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from this layout; the layout id tells the library which binding
   * class to create.
   */
  public static BookPurchaseHistoryListItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (BookPurchaseHistoryListItemBinding) bind(component, view, R.layout.book_purchase_history_list_item);
  }
}
