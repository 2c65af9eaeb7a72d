/*
 * Declares a scroll view and two included child bindings, detail and header, as public final
 * fields of a binding for the integrated_product_info layout. It also provides static inflate and
 * bind entry points for that layout. The constructor only stores what a subclass has already found
 * and reserves two observed local-field slots. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent() on, and each chain ends in ViewDataBinding.inflateInternal
 * or ViewDataBinding.bind.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class IntegratedProductInfoBinding extends androidx.databinding.ViewDataBinding {
    /**
     * Set to 0 in the static block below and never reassigned.
     */
    public static final int includeIndex;
    @NonNull
    public final android.widget.ScrollView scrollView;
    /**
     * detail and header are child bindings of included layouts, not plain views. Their own views
     * are reached through them.
     */
    @NonNull
    public final jp.quatenex.linemanga.android.databinding.IntegratedProductInfoDetailBinding detail;
    @NonNull
    public final jp.quatenex.linemanga.android.databinding.IntegratedProductInfoHeaderBinding header;
    public IntegratedProductInfoBinding(Object _bindingComponent, View _root
        , android.widget.ScrollView scrollView
        , jp.quatenex.linemanga.android.databinding.IntegratedProductInfoDetailBinding detail
        , jp.quatenex.linemanga.android.databinding.IntegratedProductInfoHeaderBinding header
    ) {
        // Reserves two observed local-field slots, whereas the other base classes in this package
        // pass 0.
        super(_bindingComponent, _root, 2);
        this.scrollView = scrollView;
        this.detail = detail;
        this.header = header;
    }
    static {
        includeIndex = 0;
    }

  @androidx.annotation.NonNull
  public static IntegratedProductInfoBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which may be null.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static IntegratedProductInfoBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // When attachToRoot is true the new tree is added to root. Otherwise root, if not null, only
    // supplies layout parameters.
    return androidx.databinding.ViewDataBinding.<IntegratedProductInfoBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.integrated_product_info, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static IntegratedProductInfoBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    // Delegates with no parent, so the returned tree is detached.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static IntegratedProductInfoBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // With null and false, the caller must add binding.getRoot() to a parent itself.
    return androidx.databinding.ViewDataBinding.<IntegratedProductInfoBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.integrated_product_info, null, false, component);
  }

  public static IntegratedProductInfoBinding bind(@androidx.annotation.NonNull android.view.View view) {
    // Wraps a view that is already inflated, instead of inflating a new one.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static IntegratedProductInfoBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // The cast holds only for a view that was inflated from this layout id.
    return (IntegratedProductInfoBinding) androidx.databinding.ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.integrated_product_info);
  }
}
