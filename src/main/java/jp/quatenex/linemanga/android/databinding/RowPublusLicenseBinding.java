/*
 * Gives typed access to the single TextView of the row_publus_license layout and the static ways
 * to create it. The inflate overloads fill in DataBindingUtil's default component and, where the
 * parent is left out, a null root with attachToRoot false, before reaching inflateInternal. bind
 * wraps a view that is already inflated and casts the result. The subclass sets the final
 * licenseText field once, in its constructor.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class RowPublusLicenseBinding extends ViewDataBinding {

    @NonNull
    public final TextView licenseText;

    public RowPublusLicenseBinding(Object _bindingComponent, View _root, TextView licenseText) {
        // Zero observed local fields are reserved for this binding.
        super(_bindingComponent, _root, 0);
        this.licenseText = licenseText;
    }

  @androidx.annotation.NonNull
  public static RowPublusLicenseBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Three-argument form: delegates with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static RowPublusLicenseBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<RowPublusLicenseBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.row_publus_license, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static RowPublusLicenseBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static RowPublusLicenseBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Parent-less form: the inflated TextView is returned unattached.
    return ViewDataBinding.<RowPublusLicenseBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.row_publus_license, null, false, component);
  }

  public static RowPublusLicenseBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static RowPublusLicenseBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // The explicit layout id ties the returned binding to row_publus_license.
    return (RowPublusLicenseBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.row_publus_license);
  }
}
