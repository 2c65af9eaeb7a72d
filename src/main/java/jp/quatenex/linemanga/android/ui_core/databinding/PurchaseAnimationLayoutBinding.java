/*
 * Binds the purchase_animation_layout layout as a subclass of the app's binding for the same
 * layout. The parent receives the RelativeLayout and the masked image view, while the unnamed
 * child view is kept only in this class. All three views are also held in final fields here.
 * Static inflate and bind overloads without a component fetch DataBindingUtil's default and
 * forward to the overloads that take one.
 */
package jp.quatenex.linemanga.android.ui_core.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.ui_core.widget.ImageMaskedImageView;

public abstract class PurchaseAnimationLayoutBinding extends jp.quatenex.linemanga.android.databinding.PurchaseAnimationLayoutBinding {

    @NonNull
    public final RelativeLayout relativeLayout;
    @NonNull
    public final View childView;
    @NonNull
    public final ImageMaskedImageView imageMaskedImageView;

    /**
     * Arguments arrive in the order relative layout, child view, masked image view; the parent
     * takes only the first and the last.
     */
    public PurchaseAnimationLayoutBinding(DataBindingComponent dataBindingComponent, View view, RelativeLayout relativeLayout, View view2, ImageMaskedImageView imageMaskedImageView) {
        // The app's binding of the same layout, so parents cast to either class.
        super(dataBindingComponent, view, relativeLayout, imageMaskedImageView);
        this.relativeLayout = relativeLayout;
        this.childView = view2;
        this.imageMaskedImageView = imageMaskedImageView;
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
    // attachToRoot true adds the view to root; false only applies root's layout params.
    return ViewDataBinding.<PurchaseAnimationLayoutBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.purchase_animation_layout, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static PurchaseAnimationLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static PurchaseAnimationLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // No parent is used, so the caller must attach getRoot() and its XML layout params are not
    // applied at inflate time.
    return ViewDataBinding.<PurchaseAnimationLayoutBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.purchase_animation_layout, null, false, component);
  }

  public static PurchaseAnimationLayoutBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static PurchaseAnimationLayoutBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // Binds an existing view from this layout; the cast expects the returned binding to extend
    // this type.
    return (PurchaseAnimationLayoutBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.purchase_animation_layout);
  }
}
