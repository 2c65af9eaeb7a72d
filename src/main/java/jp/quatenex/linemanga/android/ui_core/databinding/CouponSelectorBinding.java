/*
 * Defines the data-binding holder for the coupon selector layout: the title, sub text, menu icon
 * and coupon icon views, plus three bindable values, a label, a description and a selected flag.
 * The setters are abstract, so a concrete subclass stores each value and pushes it to the views.
 * Static inflate and bind methods create or attach instances for the coupon_selector layout.
 */
package jp.quatenex.linemanga.android.ui_core.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class CouponSelectorBinding extends ViewDataBinding {
    public static final int DEFAULT_FLAGS = 0;
    @NonNull
    public final AppCompatImageView couponIcon;
    /**
     * description and label start null and selected starts false until a setter runs.
     */
    @Bindable
    public String description;
    @Bindable
    public String label;
    @NonNull
    public final TextView menuIcon;
    @NonNull
    public final TextView subText;
    @Bindable
    public boolean selected;
    @NonNull
    public final TextView titleText;

    /**
     * Three arguments share the TextView type, so swapping titleText, subText or menuIcon compiles
     * but wires the wrong view.
     */
    public CouponSelectorBinding(DataBindingComponent bindingComponent, View root, TextView titleText, AppCompatImageView couponIcon, TextView subText, TextView menuIcon) {
        // With 0 local fields nothing observable is tracked, so updates arrive only through the
        // setters.
        super((Object) bindingComponent, root, 0);
        this.titleText = titleText;
        this.couponIcon = couponIcon;
        this.subText = subText;
        this.menuIcon = menuIcon;
    }

    public abstract void setSelected(boolean z);

    public abstract void setLabel(@Nullable String str);

    public abstract void setDescription(@Nullable String str);

  @androidx.annotation.NonNull
  public static CouponSelectorBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Uses the default component when none is passed.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static CouponSelectorBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // attachToRoot decides whether the new view joins root immediately.
    return ViewDataBinding.<CouponSelectorBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.coupon_selector, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static CouponSelectorBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static CouponSelectorBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Inflates with no parent and attachToRoot false.
    return ViewDataBinding.<CouponSelectorBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.coupon_selector, null, false, component);
  }

  public static CouponSelectorBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static CouponSelectorBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // The view must come from the coupon_selector layout.
    return (CouponSelectorBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.coupon_selector);
  }
}
