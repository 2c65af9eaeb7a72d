/*
 * Gives typed access to the header text, the book RecyclerView and the empty-state text of the
 * fragment_purchase_detail_book layout. It also holds two bindable variables: a loading flag and a
 * PurchaseDetailBookViewModel. Callers obtain it through the static inflate or bind overloads,
 * which route through ViewDataBinding with this layout id. They then feed data through the
 * abstract setters that the runtime's subclass implements, and read the current view model back
 * through getViewModel.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.quatenex.linemanga.android.ui.bookshelf.purchase.book.PurchaseDetailBookViewModel;

public abstract class FragmentPurchaseDetailBookBinding extends ViewDataBinding {
    /**
     * Always 0, assigned once in the static block.
     */
    public static final int noneId;
    @NonNull
    public final RecyclerView bookList;
    @NonNull
    public final TextView emptyText;
    @NonNull
    public final TextView headerText;
    /**
     * Backing value for setLoading; it holds Java's default false until something writes it.
     */
    @Bindable
    public boolean mLoading;
    /**
     * Backing value for the view model setter and getViewModel; it is null until a model is
     * stored.
     */
    @Bindable
    public PurchaseDetailBookViewModel mViewModel;

    public abstract void setLoading(boolean z);

    public abstract void setViewModel(@Nullable PurchaseDetailBookViewModel purchaseDetailBookViewModel);

    public FragmentPurchaseDetailBookBinding(Object obj, View view2, TextView textView, RecyclerView recyclerView, TextView textView2) {
        // Declares one observed local field, so the subclass can register one observable for
        // change callbacks.
        super(obj, view2, 1);
        this.headerText = textView;
        this.bookList = recyclerView;
        this.emptyText = textView2;
    }

    static {
        noneId = 0;
    }

  @androidx.annotation.NonNull
  public static FragmentPurchaseDetailBookBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static FragmentPurchaseDetailBookBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // Inflates fragment_purchase_detail_book. A null root gives no layout params and no
    // attachment.
    return ViewDataBinding.<FragmentPurchaseDetailBookBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.fragment_purchase_detail_book, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static FragmentPurchaseDetailBookBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static FragmentPurchaseDetailBookBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Same layout with no parent and no attachment, so the caller adds the root view itself.
    return ViewDataBinding.<FragmentPurchaseDetailBookBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.fragment_purchase_detail_book, null, false, component);
  }

  public static FragmentPurchaseDetailBookBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static FragmentPurchaseDetailBookBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // Finds or creates the binding for a view from this layout; the cast assumes the view really
    // came from it.
    return (FragmentPurchaseDetailBookBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.fragment_purchase_detail_book);
  }

  @Nullable
  public PurchaseDetailBookViewModel getViewModel() {
    // Returns whatever the field currently holds, which is null when nothing has been stored.
    return mViewModel;
  }
}
