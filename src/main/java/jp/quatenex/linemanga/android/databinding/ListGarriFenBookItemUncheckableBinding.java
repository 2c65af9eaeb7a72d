/*
 * Declares the uncheckable book row binding, which holds only the included base-book binding. The
 * static inflate and bind overloads all resolve to the list_bulk_purchase_book_item_uncheckable
 * layout. The overloads without a component fall back to DataBindingUtil's default component. The
 * concrete subclass supplies baseBinding through the constructor.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ListGarriFenBookItemUncheckableBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;
    @NonNull
    public final ListGarriFenBookBaseBinding baseBinding;

    static {
        DEFAULT_VALUE = 0;
    }

    public ListGarriFenBookItemUncheckableBinding(Object bindingComponent, View root, ListGarriFenBookBaseBinding baseBinding) {
        // One observed local field, slot 0, which the subclass's onFieldChange routes to
        // baseBinding.
        super(bindingComponent, root, 1);
        this.baseBinding = baseBinding;
    }

  @androidx.annotation.NonNull
  public static ListGarriFenBookItemUncheckableBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Uses the default component and delegates to the four-argument form.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ListGarriFenBookItemUncheckableBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // With attachToRoot true the inflated row is added to root; with false, root only lends its
    // layout parameters.
    return ViewDataBinding.<ListGarriFenBookItemUncheckableBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.list_bulk_purchase_book_item_uncheckable, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static ListGarriFenBookItemUncheckableBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ListGarriFenBookItemUncheckableBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // No parent is given, so the row is inflated detached and without parent layout parameters.
    return ViewDataBinding.<ListGarriFenBookItemUncheckableBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.list_bulk_purchase_book_item_uncheckable, null, false, component);
  }

  public static ListGarriFenBookItemUncheckableBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ListGarriFenBookItemUncheckableBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // Returns the binding attached to a view already inflated from this layout; the cast assumes
    // the view came from it.
    return (ListGarriFenBookItemUncheckableBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.list_bulk_purchase_book_item_uncheckable);
  }
}
