/*
 * Declares the views of the integrated_product_detail_recyclerview layout as public final fields:
 * a caption, a list view and a show-all image. It also provides static inflate and bind entry
 * points for that layout. The constructor only stores views a subclass has already found. Each
 * overload without a component passes DataBindingUtil.getDefaultComponent() to its fuller
 * overload, and each chain ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class IntegratedProductDetailRecyclerviewBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.TextView caption;
    @NonNull
    public final jp.quatenex.linemanga.android.ui_core.widget.ScrollAxisChangeableRecyclerView recyclerView;
    @NonNull
    public final android.widget.ImageView showAll;
    public IntegratedProductDetailRecyclerviewBinding(Object _bindingComponent, View _root
        , android.widget.TextView caption
        , jp.quatenex.linemanga.android.ui_core.widget.ScrollAxisChangeableRecyclerView recyclerView
        , android.widget.ImageView showAll
    ) {
        // Passing 0 reserves no observed local fields, so no change listeners are tracked.
        super(_bindingComponent, _root, 0);
        this.caption = caption;
        this.recyclerView = recyclerView;
        this.showAll = showAll;
    }

  @androidx.annotation.NonNull
  public static IntegratedProductDetailRecyclerviewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which may be null.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static IntegratedProductDetailRecyclerviewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // When attachToRoot is true the new tree is added to root. Otherwise root, if not null, only
    // supplies layout parameters.
    return androidx.databinding.ViewDataBinding.<IntegratedProductDetailRecyclerviewBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.integrated_product_detail_recyclerview, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static IntegratedProductDetailRecyclerviewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    // Delegates with no parent, so the returned tree is detached.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static IntegratedProductDetailRecyclerviewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // With null and false, the caller must add binding.getRoot() to a parent itself.
    return androidx.databinding.ViewDataBinding.<IntegratedProductDetailRecyclerviewBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.integrated_product_detail_recyclerview, null, false, component);
  }

  public static IntegratedProductDetailRecyclerviewBinding bind(@androidx.annotation.NonNull android.view.View view) {
    // Wraps a view that is already inflated, instead of inflating a new one.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static IntegratedProductDetailRecyclerviewBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // The cast holds only for a view that was inflated from this layout id.
    return (IntegratedProductDetailRecyclerviewBinding) androidx.databinding.ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.integrated_product_detail_recyclerview);
  }
}
