/*
 * Declares the binding for layout license_activity, whose only exposed member is the binding of
 * the included header layout. The static inflate and bind methods create it with an explicit or
 * the default DataBindingComponent.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LicenseActivityBinding extends ViewDataBinding {
    /**
     * The 1 reserves one observable local field, which LicenseActivityBindingImpl uses as field 0
     * to watch the included header binding.
     */
    public LicenseActivityBinding(Object _bindingComponent, View _root, jp.quatenex.linemanga.android.databinding.HeaderLayoutBinding headerBinding) {
        super(_bindingComponent, _root, 1);
        this.headerBinding = headerBinding;
    }
    // included
    @NonNull
    public final HeaderLayoutBinding headerBinding;

  /**
   * Forwards to the four-argument overload with DataBindingUtil's default component.
   */
  @androidx.annotation.NonNull
  public static LicenseActivityBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static LicenseActivityBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // inflateInternal inflates license_activity into root, attaching it only when attachToRoot is
    // true, and returns its binding.
    return ViewDataBinding.<LicenseActivityBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.license_activity, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, using the default component.
   */
  @androidx.annotation.NonNull
  public static LicenseActivityBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static LicenseActivityBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<LicenseActivityBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.license_activity, null, false, component);
  }

  /**
   * Wraps an already inflated view using the default component.
   */
  public static LicenseActivityBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static LicenseActivityBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // The cast assumes the view was inflated from license_activity.
    return (LicenseActivityBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.license_activity);
  }
}
