/*
 * Wraps the integrated_product_detail_list_footer layout, whose only exposed content is a nested
 * binding for an included recycler view layout. The single inflate method inflates detached with
 * the default component, and the bind overloads wrap an existing tree. The subclass supplies the
 * nested binding through the constructor and forwards invalidation and lifecycle calls to it.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.R;

public abstract class IntegratedProductDetailListFooterBinding extends ViewDataBinding {

    /**
     * Binding of the included layout; the view mapping step creates it and its views, not this
     * class.
     */
    @NonNull
    public final IntegratedProductDetailRecyclerviewBinding recyclerviewBinding;

    /**
     * The only inflate variant: no parent, not attached, and the default component.
     */
    @NonNull
    public static IntegratedProductDetailListFooterBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return (IntegratedProductDetailListFooterBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.integrated_product_detail_list_footer, null, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The root view and the included binding are passed separately; only the included binding is
     * kept in a field.
     */
    public IntegratedProductDetailListFooterBinding(Object obj, View view, IntegratedProductDetailRecyclerviewBinding integratedProductDetailRecyclerviewBinding) {
        // One observed local field: slot 0 watches the included binding, which the subclass's
        // onFieldChange handles.
        super(obj, view, 1);
        this.recyclerviewBinding = integratedProductDetailRecyclerviewBinding;
    }

  /**
   * Wraps an existing view using the default component.
   */
  public static IntegratedProductDetailListFooterBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of a list footer tree for the cast to hold.
   */
  public static IntegratedProductDetailListFooterBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    return (IntegratedProductDetailListFooterBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.integrated_product_detail_list_footer);
  }
}
