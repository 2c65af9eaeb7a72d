/*
 * Base binding for the popup_view_body_bulk_purchase_error_book layout. It keeps no view fields,
 * and it takes its local field count from the caller instead of fixing it. Its one inflate method
 * always builds a tree with no parent using the default component, and the bind overloads attach
 * to a view that is already inflated.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.R;

public abstract class PopupViewBodyGarriFenErrorBookBinding extends ViewDataBinding {
  /**
   * Passes component, root and local field count unchanged to ViewDataBinding.
   */
  public PopupViewBodyGarriFenErrorBookBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static PopupViewBodyGarriFenErrorBookBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses a null parent, attachToRoot false and the default component; adding the returned root
    // to a container is left to the caller.
    return (PopupViewBodyGarriFenErrorBookBinding) inflateInternal(inflater, R.layout.popup_view_body_bulk_purchase_error_book, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static PopupViewBodyGarriFenErrorBookBinding bind(@androidx.annotation.NonNull android.view.View view) {
    // Delegates with the default component.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static PopupViewBodyGarriFenErrorBookBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // Looks up the binding for view using this layout id and casts it, so view must be this
    // layout's root.
    return (PopupViewBodyGarriFenErrorBookBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.popup_view_body_bulk_purchase_error_book);
  }
}
