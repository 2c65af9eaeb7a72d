/*
 * Exposes the single spacer view of the integrated_product_detail_bottom_margin_footer layout,
 * along with static inflate and bind methods for it. Inflating goes through inflateInternal with
 * the layout's resource id, and binding wraps a tree that already exists. Either way a concrete
 * subclass supplies bottomBarMargin through the constructor.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Callers see only this abstract type; the subclass handles view mapping and the rebind
 * bookkeeping.
 */
public abstract class IntegratedProductDetailBottomMarginFooterBinding extends ViewDataBinding {

    // Always zero.
    public static final int DEFAULT_VALUE;

    /**
     * A plain View with no content, so callers can only size it or change its visibility.
     */
    @NonNull
    public final View bottomBarMargin;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * The layout root and the margin view are different views: view is the root, and view2 is the
     * inner view stored as bottomBarMargin.
     */
    public IntegratedProductDetailBottomMarginFooterBinding(Object obj, View view, View view2) {
        // Zero observed local fields, so the subclass tracks no changes.
        super(obj, view, 0);
        this.bottomBarMargin = view2;
    }

  /**
   * When attachToRoot is false, root only supplies layout parameters and the tree stays detached.
   */
  @androidx.annotation.NonNull
  public static IntegratedProductDetailBottomMarginFooterBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * All inflate overloads reach inflateInternal, which inflates the layout by resource id and
   * returns its binding.
   */
  @androidx.annotation.NonNull
  public static IntegratedProductDetailBottomMarginFooterBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<IntegratedProductDetailBottomMarginFooterBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.integrated_product_detail_bottom_margin_footer, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and uses the default component.
   */
  @androidx.annotation.NonNull
  public static IntegratedProductDetailBottomMarginFooterBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * A null parent and false produce a detached tree with no parent-derived layout parameters.
   */
  @androidx.annotation.NonNull
  public static IntegratedProductDetailBottomMarginFooterBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<IntegratedProductDetailBottomMarginFooterBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.integrated_product_detail_bottom_margin_footer, null, false, component);
  }

  /**
   * Wraps an already inflated view instead of creating a new one.
   */
  public static IntegratedProductDetailBottomMarginFooterBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of a tree inflated from this layout for the cast to hold.
   */
  public static IntegratedProductDetailBottomMarginFooterBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    return (IntegratedProductDetailBottomMarginFooterBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.integrated_product_detail_bottom_margin_footer);
  }
}
