/*
 * Describes the webview_caution_header layout as a data binding. It exposes a title text, left and
 * right image buttons and an under bar, plus a click handler and a view model that subclasses
 * apply through the abstract setters. Every static inflate and bind overload ends in a
 * ViewDataBinding helper keyed by that layout resource. When no component is passed, the default
 * DataBindingComponent is filled in.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.ui_core.headerlayout.HeaderLayoutClickHandler;
import jp.quatenex.linemanga.android.ui_core.headerlayout.HeaderLayoutViewModel;

public abstract class WebviewCautionHeaderBinding extends ViewDataBinding {
    /**
     * Marked Bindable so changes can be announced through property-change notifications. Assign it
     * through setClickHandler so the binding also marks itself dirty and requests a rebind.
     */
    @Bindable
    public HeaderLayoutClickHandler mClickHandler;
    @Bindable
    public HeaderLayoutViewModel mViewModel;
    @NonNull
    public final AppCompatImageView leftButton;
    @NonNull
    public final AppCompatImageView rightButton;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final View underBar;

    /**
     * The 1 passed to super is the number of observed local fields the binding tracks. The views
     * arrive in the order title, left button, under bar, right button, which differs from the
     * field order.
     */
    public WebviewCautionHeaderBinding(DataBindingComponent dataBindingComponent, View view, AppCompatTextView appCompatTextView, AppCompatImageView appCompatImageView, View view2, AppCompatImageView appCompatImageView2) {
        super((Object) dataBindingComponent, view, 1);
        this.titleText = appCompatTextView;
        this.leftButton = appCompatImageView;
        this.underBar = view2;
        this.rightButton = appCompatImageView2;
    }

    public abstract void setClickHandler(@Nullable HeaderLayoutClickHandler headerLayoutClickHandler);

    public abstract void setViewModel(@Nullable HeaderLayoutViewModel headerLayoutViewModel);

  /**
   * When attachToRoot is true, the inflated view is added to root. Otherwise root only supplies
   * layout parameters.
   */
  @androidx.annotation.NonNull
  public static WebviewCautionHeaderBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static WebviewCautionHeaderBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<WebviewCautionHeaderBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.webview_caution_header, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned root is not attached to any container.
   */
  @androidx.annotation.NonNull
  public static WebviewCautionHeaderBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static WebviewCautionHeaderBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<WebviewCautionHeaderBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.webview_caution_header, null, false, component);
  }

  /**
   * Wraps a view that is already inflated from this layout instead of inflating a new one.
   */
  public static WebviewCautionHeaderBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static WebviewCautionHeaderBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    return (WebviewCautionHeaderBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.webview_caution_header);
  }
}
