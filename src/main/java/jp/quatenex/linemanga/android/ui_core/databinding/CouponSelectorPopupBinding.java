/*
 * Binds the coupon_selector_popup layout, whose only view held in a field is the couponList
 * RecyclerView, and supplies static inflate and bind factories for it. Overloads without a
 * component fetch DataBindingUtil's default one and forward to the overload that takes it. That
 * overload calls ViewDataBinding.inflateInternal or ViewDataBinding.bind with the layout id.
 */
package jp.quatenex.linemanga.android.ui_core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class CouponSelectorPopupBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE = 0;
    @NonNull
    public final RecyclerView couponList;

    /**
     * Takes the list view already found in the inflated tree; the 0 tells the parent that no
     * observable fields are tracked.
     */
    public CouponSelectorPopupBinding(DataBindingComponent dataBindingComponent, View view, RecyclerView recyclerView) {
        super((Object) dataBindingComponent, view, 0);
        this.couponList = recyclerView;
    }

  @androidx.annotation.NonNull
  public static CouponSelectorPopupBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static CouponSelectorPopupBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // With attachToRoot true the view is added to root; with false, root only supplies layout
    // params and the returned binding's root view stays detached.
    return ViewDataBinding.<CouponSelectorPopupBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.coupon_selector_popup, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static CouponSelectorPopupBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static CouponSelectorPopupBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Passes no parent, so the layout root gets no parent layout params and the caller must add
    // getRoot() to a container itself.
    return ViewDataBinding.<CouponSelectorPopupBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.coupon_selector_popup, null, false, component);
  }

  public static CouponSelectorPopupBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static CouponSelectorPopupBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    return (CouponSelectorPopupBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.coupon_selector_popup);
  }
}
