/*
 * Declares a binding for a period row in the periodic book purchase dialog, with one bindable
 * String, mPeriod, and no view fields of its own. The subclass keeps its views itself and
 * implements the abstract setPeriod. The static inflate and bind overloads create bindings for the
 * periodic_book_purchase_dialog_period_item layout through ViewDataBinding, using
 * DataBindingUtil.getDefaultComponent when no component is passed.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class PeriodicBookPurchaseDialogPeriodItemBinding extends ViewDataBinding {
    /**
     * Set by setPeriod and read by the subclass's executeBindings; null and empty are both
     * allowed.
     */
    @Bindable
    public String mPeriod;


    public static final int layoutFlags = 0;

    public PeriodicBookPurchaseDialogPeriodItemBinding(Object bindingComponent, View root) {
        // No view arguments: the row's views are held by the subclass instead, and 0 local fields
        // are observed.
        super(bindingComponent, root, 0);
    }

    public abstract void setPeriod(@Nullable String period);

  @androidx.annotation.NonNull
  public static PeriodicBookPurchaseDialogPeriodItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static PeriodicBookPurchaseDialogPeriodItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<PeriodicBookPurchaseDialogPeriodItemBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.periodic_book_purchase_dialog_period_item, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static PeriodicBookPurchaseDialogPeriodItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static PeriodicBookPurchaseDialogPeriodItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Inflates detached, with no parent and attachToRoot false.
    return ViewDataBinding.<PeriodicBookPurchaseDialogPeriodItemBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.periodic_book_purchase_dialog_period_item, null, false, component);
  }

  public static PeriodicBookPurchaseDialogPeriodItemBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static PeriodicBookPurchaseDialogPeriodItemBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // The view must be the root of this period item layout for the cast to hold.
    return (PeriodicBookPurchaseDialogPeriodItemBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.periodic_book_purchase_dialog_period_item);
  }
}
