/*
 * Abstract binding for the common banner loop item. It holds one view reference, bannerView, and
 * has no bindable variables and zero observed field slots. The static inflate and bind factories
 * target the common_banner_loop_item layout and use DataBindingUtil's default component when the
 * caller gives none.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class CommonBannerLoopItemBinding extends ViewDataBinding {
    @NonNull
    public final View bannerView;

    /**
     * Zero local field slots, so this binding observes nothing.
     */
    public CommonBannerLoopItemBinding(DataBindingComponent _bindingComponent, View _root, View bannerView) {
        super((Object) _bindingComponent, _root, 0);
        this.bannerView = bannerView;
    }

  @androidx.annotation.NonNull
  public static CommonBannerLoopItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes root and attachToRoot through to inflateInternal. A null component stays null.
   */
  @androidx.annotation.NonNull
  public static CommonBannerLoopItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<CommonBannerLoopItemBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.common_banner_loop_item, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static CommonBannerLoopItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent. The root gets no parent layout params and is not attached anywhere.
   */
  @androidx.annotation.NonNull
  public static CommonBannerLoopItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<CommonBannerLoopItemBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.common_banner_loop_item, null, false, component);
  }

  /**
   * Wraps an already inflated view using the default component.
   */
  public static CommonBannerLoopItemBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the result of ViewDataBinding.bind for the common_banner_loop_item layout.
   */
  public static CommonBannerLoopItemBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    return (CommonBannerLoopItemBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.common_banner_loop_item);
  }
}
