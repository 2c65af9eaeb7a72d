/*
 * Base binding for the popup_view_body_bulk_purchase_error layout. Unlike the bindings with view
 * fields, it keeps no view references, and it takes the local field count from its caller instead
 * of fixing it at 0. Inflation comes only from a single inflate(inflater), and binding to an
 * existing view goes through the bind overloads.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.R;

public abstract class PopupViewBodyGarriFenErrorBinding extends ViewDataBinding {
  /**
   * Passes the component, root and local field count straight to ViewDataBinding.
   */
  public PopupViewBodyGarriFenErrorBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static PopupViewBodyGarriFenErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, attachToRoot false and the default component, so the caller
    // attaches the result.
    return (PopupViewBodyGarriFenErrorBinding) inflateInternal(inflater, R.layout.popup_view_body_bulk_purchase_error, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static PopupViewBodyGarriFenErrorBinding bind(@androidx.annotation.NonNull android.view.View view) {
    // Delegates with the default component.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static PopupViewBodyGarriFenErrorBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // Resolves the binding for view against this layout id; view must be the layout's root for the
    // cast to hold.
    return (PopupViewBodyGarriFenErrorBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.popup_view_body_bulk_purchase_error);
  }
}
