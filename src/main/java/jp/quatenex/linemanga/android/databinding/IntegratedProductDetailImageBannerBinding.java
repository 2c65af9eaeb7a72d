/*
 * Exposes the banner image and its FrameLayout container from the
 * integrated_product_detail_image_banner layout. The static inflate overloads create a new tree
 * through inflateInternal, and the bind overloads wrap an existing one. Two concrete subclasses
 * extend this type and map the same ids, so callers read bannerImage and bannerLayout the same way
 * whichever subclass they receive.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.ui_core.widget.ThumbnailImageView;

public abstract class IntegratedProductDetailImageBannerBinding extends ViewDataBinding {

    // Always zero.
    public static final int DEFAULT_VALUE;

    /**
     * ThumbnailImageView comes from the app's ui_core widget package; it is stored from slot 2.
     */
    @NonNull
    public final ThumbnailImageView bannerImage;

    /**
     * Inner FrameLayout stored from slot 1. It is not the tree's root, which is a separate
     * FrameLayout kept in no field.
     */
    @NonNull
    public final FrameLayout bannerLayout;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * The image comes before the layout here, the reverse of the mapping slots, so each subclass
     * passes objArr[2] first and then objArr[1].
     */
    public IntegratedProductDetailImageBannerBinding(Object obj, View view, ThumbnailImageView thumbnailImageView, FrameLayout frameLayout) {
        // Zero observed local fields; nothing is tracked.
        super(obj, view, 0);
        this.bannerImage = thumbnailImageView;
        this.bannerLayout = frameLayout;
    }

  /**
   * When attachToRoot is false, root only supplies layout parameters.
   */
  @androidx.annotation.NonNull
  public static IntegratedProductDetailImageBannerBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * The inflate overloads end here or in the parentless one, and inflateInternal inflates by the
   * banner layout's resource id.
   */
  @androidx.annotation.NonNull
  public static IntegratedProductDetailImageBannerBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<IntegratedProductDetailImageBannerBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.integrated_product_detail_image_banner, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and uses the default component.
   */
  @androidx.annotation.NonNull
  public static IntegratedProductDetailImageBannerBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * A null parent and false leave the tree detached.
   */
  @androidx.annotation.NonNull
  public static IntegratedProductDetailImageBannerBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<IntegratedProductDetailImageBannerBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.integrated_product_detail_image_banner, null, false, component);
  }

  /**
   * Wraps an existing view using the default component.
   */
  public static IntegratedProductDetailImageBannerBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of a banner layout tree for the cast to succeed.
   */
  public static IntegratedProductDetailImageBannerBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    return (IntegratedProductDetailImageBannerBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.integrated_product_detail_image_banner);
  }
}
