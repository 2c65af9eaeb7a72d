/*
 * Exposes the periodic tab and store tab views of a book list tab strip, with no bindable inputs.
 * The static overloads inflate the strip from integrated_product_detail_book_list_tabs or wrap a
 * view that already exists, falling back to the default component when none is given.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class IntegratedProductDetailBookListTabsBinding extends ViewDataBinding {
    @NonNull
    public final View periodicTab;
    @NonNull
    public final View storeTab;

    public IntegratedProductDetailBookListTabsBinding(DataBindingComponent bindingComponent, View root
        , View periodicTab
        , View storeTab
    ) {
        // Zero observed fields, so field changes never start a rebind.
        super((Object) bindingComponent, root, 0);
        this.periodicTab = periodicTab;
        this.storeTab = storeTab;
    }

  @androidx.annotation.NonNull
  public static IntegratedProductDetailBookListTabsBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static IntegratedProductDetailBookListTabsBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // root supplies the layout params, and when attachToRoot is true the strip is also added to
    // it.
    return ViewDataBinding.<IntegratedProductDetailBookListTabsBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.integrated_product_detail_book_list_tabs, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static IntegratedProductDetailBookListTabsBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static IntegratedProductDetailBookListTabsBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // No parent is passed, so the strip comes back detached.
    return ViewDataBinding.<IntegratedProductDetailBookListTabsBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.integrated_product_detail_book_list_tabs, null, false, component);
  }

  public static IntegratedProductDetailBookListTabsBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static IntegratedProductDetailBookListTabsBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // The view must be the root of an integrated_product_detail_book_list_tabs layout for this
    // cast to hold.
    return (IntegratedProductDetailBookListTabsBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.integrated_product_detail_book_list_tabs);
  }
}
