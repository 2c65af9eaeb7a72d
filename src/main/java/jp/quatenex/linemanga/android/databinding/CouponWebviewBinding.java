/*
 * Abstract binding for the coupon web view screen. It holds two frame layouts and the binding of
 * an included simple header layout, with one observable local field slot. Static inflate and bind
 * factories target the coupon_webview layout. Overloads without a component use DataBindingUtil's
 * default one and forward to the others.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class CouponWebviewBinding extends ViewDataBinding {
    /**
     * Blank final, fixed at 0 by the static block.
     */
    public static final int NONE;

    static {
        NONE = 0;
    }

    @NonNull
    public final FrameLayout firstFrameLayout;
    /**
     * A nested binding rather than a view. CouponWebviewBindingImpl forwards invalidation, pending
     * checks, lifecycle owner and execution to it.
     */
    @NonNull
    public final SimpleHeaderLayoutBinding headerBinding;
    @NonNull
    public final FrameLayout contentContainer;

    /**
     * One local field slot, which the Impl uses to observe headerBinding. Views are stored in
     * parameter order.
     */
    public CouponWebviewBinding(DataBindingComponent _bindingComponent, View _root, FrameLayout firstFrameLayout, SimpleHeaderLayoutBinding headerBinding, FrameLayout contentContainer) {
        super((Object) _bindingComponent, _root, 1);
        this.firstFrameLayout = firstFrameLayout;
        this.headerBinding = headerBinding;
        this.contentContainer = contentContainer;
    }

  @androidx.annotation.NonNull
  public static CouponWebviewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Fixed coupon_webview id. root, attachToRoot and component pass through unchanged.
   */
  @androidx.annotation.NonNull
  public static CouponWebviewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<CouponWebviewBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.coupon_webview, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static CouponWebviewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching.
   */
  @androidx.annotation.NonNull
  public static CouponWebviewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<CouponWebviewBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.coupon_webview, null, false, component);
  }

  public static CouponWebviewBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the base bind result to this type.
   */
  public static CouponWebviewBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    return (CouponWebviewBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.coupon_webview);
  }
}
