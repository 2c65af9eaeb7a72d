/*
 * Gives typed access to the header bar views of the integrated_product_detail_header layout:
 * close, share, subscribe and alarm controls, the title text, a bottom bar and the root
 * ConstraintLayout. The static inflate overloads inflate that layout through inflateInternal, and
 * the bind overloads wrap an existing tree. A concrete subclass maps the views by id and passes
 * them to the constructor, which stores each one once.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.ui_core.widget.ApngImageView;

public abstract class IntegratedProductDetailHeaderBinding extends ViewDataBinding {

    /**
     * Typed only as View, separate from alarmImage, so the view that takes taps and the animated
     * image can be handled on their own.
     */
    @NonNull
    public final View alarmButton;

    /**
     * ApngImageView comes from the app's ui_core widget package.
     */
    @NonNull
    public final ApngImageView alarmImage;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView shareButton;

    /**
     * Like alarmButton, a plain View paired with its own image view, subscribeImage.
     */
    @NonNull
    public final View subscribeButton;

    @NonNull
    public final ApngImageView subscribeImage;

    @NonNull
    public final TextView titleText;

    /**
     * Plain View, so callers can only change its size or visibility.
     */
    @NonNull
    public final View underBar;

    /**
     * The parameter order differs from the field declarations (root third, closeButton fourth),
     * and the subclass must follow this signature.
     */
    public IntegratedProductDetailHeaderBinding(Object obj, View view, View view2, ApngImageView apngImageView, ConstraintLayout constraintLayout, ImageView imageView, ImageView imageView2, View view3, ApngImageView apngImageView2, TextView textView, View view4) {
        // Zero observed local fields; the header tracks no changes.
        super(obj, view, 0);
        this.alarmButton = view2;
        this.alarmImage = apngImageView;
        this.rootLayout = constraintLayout;
        this.closeButton = imageView;
        this.shareButton = imageView2;
        this.subscribeButton = view3;
        this.subscribeImage = apngImageView2;
        this.titleText = textView;
        this.underBar = view4;
    }

  /**
   * When attachToRoot is false, root only supplies layout parameters.
   */
  @androidx.annotation.NonNull
  public static IntegratedProductDetailHeaderBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * The inflate overloads end here or in the parentless one, and both call inflateInternal with
   * the header layout's resource id.
   */
  @androidx.annotation.NonNull
  public static IntegratedProductDetailHeaderBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<IntegratedProductDetailHeaderBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.integrated_product_detail_header, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and uses the default component.
   */
  @androidx.annotation.NonNull
  public static IntegratedProductDetailHeaderBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * A null parent and false leave the returned tree detached.
   */
  @androidx.annotation.NonNull
  public static IntegratedProductDetailHeaderBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<IntegratedProductDetailHeaderBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.integrated_product_detail_header, null, false, component);
  }

  /**
   * Wraps an existing header view using the default component.
   */
  public static IntegratedProductDetailHeaderBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of a tree inflated from the header layout for the cast to hold.
   */
  public static IntegratedProductDetailHeaderBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    return (IntegratedProductDetailHeaderBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.integrated_product_detail_header);
  }
}
