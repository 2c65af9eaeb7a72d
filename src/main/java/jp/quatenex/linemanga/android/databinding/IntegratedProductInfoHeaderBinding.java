/*
 * Declares the typed handle for the info header layout, exposing its root ConstraintLayout and its
 * close button, along with the static methods that create one. The inflate overloads supply the
 * default binding component, or a null parent with no attachment, and then call inflateInternal
 * with the header layout. The bind overloads wrap a view that is already inflated. Behaviour
 * beyond field storage comes from IntegratedProductInfoHeaderBindingImpl.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class IntegratedProductInfoHeaderBinding extends ViewDataBinding {
    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final ConstraintLayout root;

    public IntegratedProductInfoHeaderBinding(Object _bindingComponent, View _root, ConstraintLayout root,
            ImageView closeButton) {
        // The 0 is the number of observed local fields; this layout has none.
        super(_bindingComponent, _root, 0);
        this.root = root;
        this.closeButton = closeButton;
    }

  @androidx.annotation.NonNull
  public static IntegratedProductInfoHeaderBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Uses the default component registered with DataBindingUtil.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static IntegratedProductInfoHeaderBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // When attachToRoot is false, root is used only to supply layout params, and the view is
    // returned unattached.
    return ViewDataBinding.<IntegratedProductInfoHeaderBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.integrated_product_info_header, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static IntegratedProductInfoHeaderBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static IntegratedProductInfoHeaderBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Passes a null parent and false, so the returned view has no parent.
    return ViewDataBinding.<IntegratedProductInfoHeaderBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.integrated_product_info_header, null, false, component);
  }

  public static IntegratedProductInfoHeaderBinding bind(@androidx.annotation.NonNull android.view.View view) {
    // Uses the default component, as inflate does.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static IntegratedProductInfoHeaderBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // ViewDataBinding.bind returns the base type, so the result is cast to this class.
    return (IntegratedProductInfoHeaderBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.integrated_product_info_header);
  }
}
