/*
 * Gives typed access to the header text, the summary text and the periodic RecyclerView of the
 * fragment_purchase_detail_periodic layout. It also holds one bindable
 * PurchaseDetailPeriodicViewModel variable. Callers build it through static inflate or bind
 * overloads that pass this layout id to ViewDataBinding, with
 * DataBindingUtil.getDefaultComponent() used when no component is given. They then set the model
 * through the abstract setter, which the runtime's subclass implements, and read it back through
 * getViewModel.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.quatenex.linemanga.android.ui.bookshelf.purchase.periodic.PurchaseDetailPeriodicViewModel;

public abstract class FragmentPurchaseDetailPeriodicBinding extends ViewDataBinding {
    /**
     * Always 0, assigned once in the static block.
     */
    public static final int noneId;
    @NonNull
    public final TextView headerText;
    @NonNull
    public final RecyclerView periodicList;
    @NonNull
    public final TextView summaryText;
    /**
     * Backing value for setViewModel and getViewModel; it is null until a model is stored.
     */
    @Bindable
    public PurchaseDetailPeriodicViewModel mViewModel;

    public abstract void setViewModel(@Nullable PurchaseDetailPeriodicViewModel purchaseDetailPeriodicViewModel);

    public FragmentPurchaseDetailPeriodicBinding(Object obj, View view2, TextView textView, TextView textView2, RecyclerView recyclerView) {
        // Declares one observed local field for the subclass to register. Note that the two text
        // views come first and the list comes last in the argument order.
        super(obj, view2, 1);
        this.headerText = textView;
        this.summaryText = textView2;
        this.periodicList = recyclerView;
    }

    static {
        noneId = 0;
    }

  @androidx.annotation.NonNull
  public static FragmentPurchaseDetailPeriodicBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static FragmentPurchaseDetailPeriodicBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // Inflates fragment_purchase_detail_periodic. The root argument supplies layout params, and
    // when attachToRoot is true it also becomes the parent.
    return ViewDataBinding.<FragmentPurchaseDetailPeriodicBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.fragment_purchase_detail_periodic, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static FragmentPurchaseDetailPeriodicBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static FragmentPurchaseDetailPeriodicBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Same layout with no parent and no attachment, so the caller adds the root view itself.
    return ViewDataBinding.<FragmentPurchaseDetailPeriodicBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.fragment_purchase_detail_periodic, null, false, component);
  }

  public static FragmentPurchaseDetailPeriodicBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static FragmentPurchaseDetailPeriodicBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // Finds or creates the binding for a view from this layout; the cast assumes the view really
    // came from it.
    return (FragmentPurchaseDetailPeriodicBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.fragment_purchase_detail_periodic);
  }

  @Nullable
  public PurchaseDetailPeriodicViewModel getViewModel() {
    // Returns whatever the field currently holds, which is null when nothing has been stored.
    return mViewModel;
  }
}
