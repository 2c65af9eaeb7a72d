/*
 * Declares the binding for layout list_bulk_purchase_book_item_checkable, which wraps the included
 * book base binding and adds a checkable image view. Static inflate overloads create the hierarchy
 * with or without a parent, and bind overloads wrap an already inflated view, each with an
 * explicit or the default DataBindingComponent.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ListGarriFenBookItemCheckableBinding extends ViewDataBinding {
    public ListGarriFenBookItemCheckableBinding(Object _bindingComponent, View _root, jp.quatenex.linemanga.android.databinding.ListGarriFenBookBaseBinding bookBinding, jp.quatenex.linemanga.android.ui.CheckableImageView checkImage) {
        // The 1 reserves one observable local field, as LicenseActivityBinding does for its
        // included header binding.
        super(_bindingComponent, _root, 1);
        this.bookBinding = bookBinding;
        this.checkImage = checkImage;
    }
    // binding flags
    public static final int bindingFlags = 0;
    // included
    @NonNull
    public final ListGarriFenBookBaseBinding bookBinding;
    // views
    @NonNull
    public final jp.quatenex.linemanga.android.ui.CheckableImageView checkImage;

  /**
   * Forwards to the four-argument overload with the default component; attachToRoot decides
   * whether the view is added to root.
   */
  @androidx.annotation.NonNull
  public static ListGarriFenBookItemCheckableBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ListGarriFenBookItemCheckableBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // inflateInternal inflates list_bulk_purchase_book_item_checkable and returns the binding
    // typed to this class.
    return ViewDataBinding.<ListGarriFenBookItemCheckableBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.list_bulk_purchase_book_item_checkable, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, using the default component.
   */
  @androidx.annotation.NonNull
  public static ListGarriFenBookItemCheckableBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ListGarriFenBookItemCheckableBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<ListGarriFenBookItemCheckableBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.list_bulk_purchase_book_item_checkable, null, false, component);
  }

  /**
   * Wraps an already inflated view using the default component.
   */
  public static ListGarriFenBookItemCheckableBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ListGarriFenBookItemCheckableBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // The cast assumes the view was inflated from list_bulk_purchase_book_item_checkable.
    return (ListGarriFenBookItemCheckableBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.list_bulk_purchase_book_item_checkable);
  }
}
