/*
 * Holds typed references to the views of the coupon_selector_percent_item layout and to the coupon
 * percent item they display, and offers static factories that inflate that layout or bind an
 * existing view of it. Each inflate or bind overload without a component argument fetches
 * DataBindingUtil's default component and passes it to the overload that takes one. That overload
 * then delegates to ViewDataBinding with the layout id. A concrete subclass supplies setItem. The
 * view fields are final and fixed at construction, so one binding serves one inflated view tree.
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

import jp.quatenex.linemanga.android.ui_core.widget.CouponSelector;

public abstract class CouponSelectorPercentItemBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE = 0;
    @NonNull
    public final View childView;
    @NonNull
    public final TextView textView;
    @NonNull
    public final TextView secondTextView;
    @NonNull
    public final TextView thirdTextView;
    @NonNull
    public final AppCompatImageView imageView;
    @NonNull
    public final TextView fourthTextView;
    @NonNull
    public final TextView fifthTextView;
    @Bindable
    public CouponSelector.CouponSelectorItem.CouponPercentItem item;

    /**
     * Receives the views already found in the inflated tree in this order: an unnamed child view,
     * three text views, the image view, then two more text views. Several arguments share a type,
     * so swapping them compiles but wires the wrong view to a field. The 0 passed to the parent is
     * the number of observable fields this binding tracks, so no field changes are watched.
     */
    public CouponSelectorPercentItemBinding(DataBindingComponent dataBindingComponent, View view, View view2, TextView textView, TextView textView2, TextView textView3, AppCompatImageView appCompatImageView, TextView textView4, TextView textView5) {
        super((Object) dataBindingComponent, view, 0);
        this.childView = view2;
        this.textView = textView;
        this.secondTextView = textView2;
        this.thirdTextView = textView3;
        this.imageView = appCompatImageView;
        this.fourthTextView = textView4;
        this.fifthTextView = textView5;
    }

    /**
     * Implemented by the concrete subclass; the annotation allows null as the item.
     */
    public abstract void setItem(@Nullable CouponSelector.CouponSelectorItem.CouponPercentItem couponPercentItem);

  @androidx.annotation.NonNull
  public static CouponSelectorPercentItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // The default component is null unless one has been set globally through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static CouponSelectorPercentItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<CouponSelectorPercentItemBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.coupon_selector_percent_item, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static CouponSelectorPercentItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static CouponSelectorPercentItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<CouponSelectorPercentItemBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.coupon_selector_percent_item, null, false, component);
  }

  public static CouponSelectorPercentItemBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static CouponSelectorPercentItemBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    return (CouponSelectorPercentItemBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.coupon_selector_percent_item);
  }
}
