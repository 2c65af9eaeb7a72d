/*
 * Base binding for the popup_view_body_bulk_purchase_error_commit_v6 layout. It holds no view
 * fields, and it takes its local field count from the caller. A single inflate method produces a
 * tree with no parent through the default component, while the bind overloads wrap a view that
 * already exists.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.R;

public abstract class PopupViewBodyGarriFenErrorCommitV6Binding extends ViewDataBinding {
  /**
   * Hands component, root and local field count straight to ViewDataBinding.
   */
  public PopupViewBodyGarriFenErrorCommitV6Binding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static PopupViewBodyGarriFenErrorCommitV6Binding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses a null parent, attachToRoot false and the default component, so the caller must attach
    // the returned root.
    return (PopupViewBodyGarriFenErrorCommitV6Binding) inflateInternal(inflater, R.layout.popup_view_body_bulk_purchase_error_commit_v6, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static PopupViewBodyGarriFenErrorCommitV6Binding bind(@androidx.annotation.NonNull android.view.View view) {
    // Delegates with the default component.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static PopupViewBodyGarriFenErrorCommitV6Binding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // The cast holds only when view is the root of this layout, because the lookup uses this
    // layout id.
    return (PopupViewBodyGarriFenErrorCommitV6Binding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.popup_view_body_bulk_purchase_error_commit_v6);
  }
}
