/*
 * Declares the typed view fields of the banner item layout and the static factories that produce
 * them. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.common_banner_item, and both bind overloads end in ViewDataBinding.bind. The overloads
 * without a component fill in DataBindingUtil's default component. The Impl subclass supplies the
 * two views through the constructor.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.ui_core.widget.AspectRatioLayout;

public abstract class CommonBannerItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView bannerImage;

    @NonNull
    public final AspectRatioLayout sizeLayout;

    public CommonBannerItemBinding(Object obj, View view, ImageView imageView, AspectRatioLayout aspectRatioLayout) {
        // The 0 tells ViewDataBinding that this layout observes no local fields.
        super(obj, view, 0);
        this.bannerImage = imageView;
        this.sizeLayout = aspectRatioLayout;
    }

  @androidx.annotation.NonNull
  public static CommonBannerItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static CommonBannerItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the inflated view is not
    // added to it.
    return ViewDataBinding.<CommonBannerItemBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.common_banner_item, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static CommonBannerItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static CommonBannerItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // No parent is given, so the inflated view gets no layout parameters from a container and
    // stays detached.
    return ViewDataBinding.<CommonBannerItemBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.common_banner_item, null, false, component);
  }

  public static CommonBannerItemBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static CommonBannerItemBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // Builds the binding for a view already inflated from this layout, looking it up by
    // R.layout.common_banner_item, and casts the result to this type.
    return (CommonBannerItemBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.common_banner_item);
  }
}
