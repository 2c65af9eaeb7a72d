/*
 * Base for the simple header layout, holding the header container, title text, image and under-bar
 * views, with no bindable state. Static inflate and bind overloads target simple_header_layout.
 * Overloads without a component argument supply DataBindingUtil's default and delegate, so
 * inflation and binding go through ViewDataBinding.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class SimpleHeaderLayoutBinding extends ViewDataBinding{
    @NonNull
    public final ImageView headerImage;
    @NonNull
    public final RelativeLayout headerLayout;
    @NonNull
    public final TextView headerTitle;
    @NonNull
    public final View headerUnderBar;

    /**
     * Parameters arrive as layout, title, image, under bar, which differs from the field
     * declaration order. Callers must follow this order, as the Impl constructor does; no local
     * fields are observed.
     */
    public SimpleHeaderLayoutBinding(DataBindingComponent _bindingComponent, View _root, RelativeLayout header_layout, TextView header_title, ImageView header_image, View header_under_bar) {
        super((Object) _bindingComponent, _root, 0);
        this.headerLayout = header_layout;
        this.headerTitle = header_title;
        this.headerImage = header_image;
        this.headerUnderBar = header_under_bar;
    }

  @androidx.annotation.NonNull
  public static SimpleHeaderLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates under root and attaches only when attachToRoot is true.
   */
  @androidx.annotation.NonNull
  public static SimpleHeaderLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<SimpleHeaderLayoutBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.simple_header_layout, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static SimpleHeaderLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with a null parent and no attachment.
   */
  @androidx.annotation.NonNull
  public static SimpleHeaderLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<SimpleHeaderLayoutBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.simple_header_layout, null, false, component);
  }

  public static SimpleHeaderLayoutBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the binding for this existing view to this type.
   */
  public static SimpleHeaderLayoutBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    return (SimpleHeaderLayoutBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.simple_header_layout);
  }
}
