/*
 * Holds the views of the publus_license_activity layout: a RecyclerView and the bindings of two
 * included layouts, a header and a content-progress layout. Static factories either inflate that
 * layout or attach to a view that already exists, and PublusLicenseActivityBindingImpl fills the
 * fields from its mapped slots. Overloads that take no component use DataBindingUtil's default
 * component.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class PublusLicenseActivityBinding extends ViewDataBinding {
    public static final int defaultTagIndex = 0;

    public PublusLicenseActivityBinding(Object bindingComponent, View root, ContentProgressLayoutBinding contentProgressBinding, HeaderLayoutBinding headerBinding, RecyclerView recyclerView) {
        // The 2 is the count of local observable fields; the subclass uses them for the header
        // binding (id 0) and the content-progress binding (id 1).
        super(bindingComponent, root, 2);
        this.contentProgressBinding = contentProgressBinding;
        this.headerBinding = headerBinding;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public final ContentProgressLayoutBinding contentProgressBinding;
    @NonNull
    public final HeaderLayoutBinding headerBinding;
    @NonNull
    public final RecyclerView recyclerView;

  @androidx.annotation.NonNull
  public static PublusLicenseActivityBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static PublusLicenseActivityBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // inflateInternal inflates publus_license_activity into root, attaches it when attachToRoot is
    // true, and returns the binding created for it.
    return ViewDataBinding.<PublusLicenseActivityBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.publus_license_activity, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static PublusLicenseActivityBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static PublusLicenseActivityBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Inflating with no parent and attachToRoot false leaves the returned root for the caller to
    // add to a parent.
    return ViewDataBinding.<PublusLicenseActivityBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.publus_license_activity, null, false, component);
  }

  public static PublusLicenseActivityBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static PublusLicenseActivityBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // Looks up the binding for the publus_license_activity layout id on view; the cast assumes
    // view is that layout's root.
    return (PublusLicenseActivityBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.publus_license_activity);
  }
}
