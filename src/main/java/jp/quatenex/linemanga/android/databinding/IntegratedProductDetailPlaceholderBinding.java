/*
 * A binding base class for the placeholder layout that exposes no view fields and only offers
 * static entry points to inflate or bind that layout. Overloads without a component fall back to
 * DataBindingUtil.getDefaultComponent(), and each chain ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

public abstract class IntegratedProductDetailPlaceholderBinding extends androidx.databinding.ViewDataBinding {
    public IntegratedProductDetailPlaceholderBinding(Object _bindingComponent, View _root
    ) {
        // Passing 0 reserves no observed local fields.
        super(_bindingComponent, _root, 0);
    }

  @androidx.annotation.NonNull
  public static IntegratedProductDetailPlaceholderBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which may be null.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static IntegratedProductDetailPlaceholderBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // Attaches the new tree to root only when attachToRoot is true.
    return androidx.databinding.ViewDataBinding.<IntegratedProductDetailPlaceholderBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.integrated_product_detail_placeholder, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static IntegratedProductDetailPlaceholderBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static IntegratedProductDetailPlaceholderBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Returns a detached tree, which the caller must add to a parent.
    return androidx.databinding.ViewDataBinding.<IntegratedProductDetailPlaceholderBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.integrated_product_detail_placeholder, null, false, component);
  }

  public static IntegratedProductDetailPlaceholderBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static IntegratedProductDetailPlaceholderBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // The cast holds only for a view that was inflated from this layout id.
    return (IntegratedProductDetailPlaceholderBinding) androidx.databinding.ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.integrated_product_detail_placeholder);
  }
}
