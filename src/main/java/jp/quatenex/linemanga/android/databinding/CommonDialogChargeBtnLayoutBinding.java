/*
 * Holds the views of the charge-button dialog layout and offers the usual inflate and bind
 * factories. Each factory resolves to R.layout.common_dialog_charge_btn_layout, using the given
 * component or the default DataBindingComponent. Besides the three views the subclass passes in,
 * the constructor fills btn by searching the root view for R.id.btn.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class CommonDialogChargeBtnLayoutBinding extends ViewDataBinding {

    public static final int emptyTag = 0;
    @NonNull
    public final TextView button;
    @NonNull
    public final LinearLayout buttonLayout;
    @NonNull
    public final LinearLayout rootLayout;
    @androidx.annotation.NonNull
    public final android.widget.TextView btn;

    /**
     * Parameters arrive in the order root LinearLayout, button TextView, inner LinearLayout, and
     * the fields are assigned by that order, not by the parameter names.
     */
    public CommonDialogChargeBtnLayoutBinding(Object obj, View view, LinearLayout linearLayout, TextView textView, LinearLayout linearLayout2) {
        super(obj, view, 0);
        // Found by searching view and its descendants for R.id.btn rather than taken from the
        // arguments; findViewById returns null when no view has that id.
        this.btn = view.findViewById(jp.quatenex.linemanga.android.R.id.btn);
        this.rootLayout = linearLayout;
        this.button = textView;
        this.buttonLayout = linearLayout2;
    }

  @androidx.annotation.NonNull
  public static CommonDialogChargeBtnLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static CommonDialogChargeBtnLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<CommonDialogChargeBtnLayoutBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.common_dialog_charge_btn_layout, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static CommonDialogChargeBtnLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static CommonDialogChargeBtnLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Same as the four-argument form, with no parent and attachToRoot false.
    return ViewDataBinding.<CommonDialogChargeBtnLayoutBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.common_dialog_charge_btn_layout, null, false, component);
  }

  public static CommonDialogChargeBtnLayoutBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static CommonDialogChargeBtnLayoutBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // Builds the binding for an already inflated view, looking it up by this layout's id.
    return (CommonDialogChargeBtnLayoutBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.common_dialog_charge_btn_layout);
  }
}
