/*
 * Gives ui_core its own CommonBannerItemBinding type on top of the app module's binding of the
 * same name. It finds the banner image and the size layout by id instead of receiving them as
 * arguments. The static inflate and bind methods mirror the usual data-binding entry points and
 * return this subclass type.
 */
package jp.quatenex.linemanga.android.ui_core.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class CommonBannerItemBinding extends jp.quatenex.linemanga.android.databinding.CommonBannerItemBinding {
    /**
     * The app's binding of the same layout, so parents cast to either class; its two views are
     * found by id. It tracks no observable fields, so localFieldCount is 0.
     */
    public CommonBannerItemBinding(Object bindingComponent, View root, int localFieldCount) {
        // The localFieldCount argument is not forwarded. findViewById returns null when root lacks
        // an id, so root must contain both views.
        super(bindingComponent, root, root.findViewById(jp.quatenex.linemanga.android.ui_core.R.id.banner_image),
                root.findViewById(jp.quatenex.linemanga.android.ui_core.R.id.size_layout));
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
    // Uses the app module's layout id, while the constructor looks up views by ui_core ids.
    return ViewDataBinding.<CommonBannerItemBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.common_banner_item, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static CommonBannerItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static CommonBannerItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Inflates unattached, with no parent and attachToRoot false.
    return ViewDataBinding.<CommonBannerItemBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.common_banner_item, null, false, component);
  }

  public static CommonBannerItemBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static CommonBannerItemBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // Returns the binding for a view already inflated from common_banner_item, cast to this
    // subclass.
    return (CommonBannerItemBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.common_banner_item);
  }
}
