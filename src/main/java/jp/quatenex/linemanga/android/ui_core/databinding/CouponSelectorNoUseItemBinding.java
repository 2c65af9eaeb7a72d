/*
 * Defines the binding for the coupon_selector_no_use_item layout, holding a reference to its check
 * icon and no bindable variables. A concrete subclass supplies the binding cycle. The static
 * inflate and bind methods create instances or attach to an already inflated view, and they
 * default the component to DataBindingUtil.getDefaultComponent().
 */
package jp.quatenex.linemanga.android.ui_core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class CouponSelectorNoUseItemBinding extends ViewDataBinding {
    public static final int DEFAULT_FLAGS = 0;
    @NonNull
    public final AppCompatImageView checkIcon;

    public CouponSelectorNoUseItemBinding(DataBindingComponent bindingComponent, View root, AppCompatImageView checkIcon) {
        // With 0 local fields no observable field is watched.
        super((Object) bindingComponent, root, 0);
        this.checkIcon = checkIcon;
    }

  @androidx.annotation.NonNull
  public static CouponSelectorNoUseItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static CouponSelectorNoUseItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // root may be null, and attachToRoot true adds the view to root at once.
    return ViewDataBinding.<CouponSelectorNoUseItemBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.coupon_selector_no_use_item, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static CouponSelectorNoUseItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static CouponSelectorNoUseItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // No parent is given, so parent layout params are not applied.
    return ViewDataBinding.<CouponSelectorNoUseItemBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.coupon_selector_no_use_item, null, false, component);
  }

  public static CouponSelectorNoUseItemBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static CouponSelectorNoUseItemBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // The view must come from coupon_selector_no_use_item, because the result is cast to this
    // type.
    return (CouponSelectorNoUseItemBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.coupon_selector_no_use_item);
  }
}
