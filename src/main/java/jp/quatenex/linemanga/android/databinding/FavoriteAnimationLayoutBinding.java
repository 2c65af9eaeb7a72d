/*
 * Exposes the root RelativeLayout and the ImageMaskedImageView of
 * R.layout.favorite_animation_layout. It provides static factories that inflate that layout or
 * bind an existing view of it. Every overload reaches ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind, using DataBindingUtil's default component when none is passed.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.ui_core.widget.ImageMaskedImageView;

public abstract class FavoriteAnimationLayoutBinding extends ViewDataBinding {
    @NonNull
    public final ImageMaskedImageView maskedImage;

    @NonNull
    public final RelativeLayout rootLayout;

    public FavoriteAnimationLayoutBinding(Object obj, View view, RelativeLayout relativeLayout, ImageMaskedImageView imageMaskedImageView) {
        // The layout has 0 observable local fields.
        super(obj, view, 0);
        // The root layout comes first in the parameters and the masked image second.
        this.rootLayout = relativeLayout;
        this.maskedImage = imageMaskedImageView;
    }

  @androidx.annotation.NonNull
  public static FavoriteAnimationLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static FavoriteAnimationLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // attachToRoot true adds the inflated view to root; false uses root only for layout
    // parameters.
    return ViewDataBinding.<FavoriteAnimationLayoutBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.favorite_animation_layout, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static FavoriteAnimationLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static FavoriteAnimationLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // With no parent, the view is inflated detached.
    return ViewDataBinding.<FavoriteAnimationLayoutBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.favorite_animation_layout, null, false, component);
  }

  public static FavoriteAnimationLayoutBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static FavoriteAnimationLayoutBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // Binds a view already inflated from this layout and casts the result to this type.
    return (FavoriteAnimationLayoutBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.favorite_animation_layout);
  }
}
