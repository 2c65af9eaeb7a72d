/*
 * Defines the binding for a single dialog list row, holding a reference to its one text view and
 * no bindable variables. A concrete subclass supplies the binding cycle. The static inflate and
 * bind methods create or attach instances for the common_dialog_list_item layout.
 */
package jp.quatenex.linemanga.android.ui_core.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class CommonDialogListItemBinding extends ViewDataBinding {
    public static final int DEFAULT_FLAGS = 0;
    @NonNull
    public final TextView textView;

    public CommonDialogListItemBinding(DataBindingComponent bindingComponent, View root, TextView textView) {
        // With 0 local fields this binding observes nothing, so only explicit rebinds update it.
        super((Object) bindingComponent, root, 0);
        this.textView = textView;
    }

  @androidx.annotation.NonNull
  public static CommonDialogListItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Falls back to DataBindingUtil.getDefaultComponent() when no component is given.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static CommonDialogListItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // With attachToRoot true the inflated row is added to root at once. root may be null, and then
    // nothing is attached.
    return ViewDataBinding.<CommonDialogListItemBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.common_dialog_list_item, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static CommonDialogListItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static CommonDialogListItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // There is no parent at all, so no parent layout params are applied to the row.
    return ViewDataBinding.<CommonDialogListItemBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.common_dialog_list_item, null, false, component);
  }

  public static CommonDialogListItemBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static CommonDialogListItemBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // The view must have been inflated from common_dialog_list_item.
    return (CommonDialogListItemBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.common_dialog_list_item);
  }
}
