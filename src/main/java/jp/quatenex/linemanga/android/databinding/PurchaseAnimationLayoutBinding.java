/*
 * Exposes the root RelativeLayout and an ImageMaskedImageView of the purchase_animation_layout
 * layout, with static factories that inflate the layout or attach to a view that already exists.
 * It declares no observable fields, and PurchaseAnimationLayoutBindingImpl supplies the concrete
 * views from its mapped slots.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.ui_core.widget.ImageMaskedImageView;

public abstract class PurchaseAnimationLayoutBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout animationLayout;
    @NonNull
    public final ImageMaskedImageView itemImage;

    public PurchaseAnimationLayoutBinding(Object bindingComponent, View root, RelativeLayout animationLayout, ImageMaskedImageView itemImage) {
        // The 0 means there are no local observable fields, so nothing in this layout is observed
        // for changes.
        super(bindingComponent, root, 0);
        this.animationLayout = animationLayout;
        this.itemImage = itemImage;
    }

  @androidx.annotation.NonNull
  public static PurchaseAnimationLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static PurchaseAnimationLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // inflateInternal inflates purchase_animation_layout into root, attaches it only when
    // attachToRoot is true, and returns its binding.
    return ViewDataBinding.<PurchaseAnimationLayoutBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.purchase_animation_layout, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static PurchaseAnimationLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static PurchaseAnimationLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // With no parent and attachToRoot false, the caller is responsible for adding the returned
    // root to a view group.
    return ViewDataBinding.<PurchaseAnimationLayoutBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.purchase_animation_layout, null, false, component);
  }

  public static PurchaseAnimationLayoutBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static PurchaseAnimationLayoutBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // Looks up the binding for purchase_animation_layout on view; the cast assumes the view comes
    // from that layout.
    return (PurchaseAnimationLayoutBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.purchase_animation_layout);
  }
}
