/*
 * Binds the webview_fragment layout, whose only view held here is a FrameLayout. That FrameLayout
 * is passed to the app's binding for the same layout and also kept in this class's own field.
 * Static overloads inflate the layout, with or without a parent, or bind an existing view. Those
 * without a component argument forward with DataBindingUtil's default component.
 */
package jp.quatenex.linemanga.android.ui_core.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class WebviewFragmentBinding extends jp.quatenex.linemanga.android.databinding.WebviewFragmentBinding {

    public static final int DEFAULT_VALUE = 0;
    @NonNull
    public final FrameLayout frameLayout;

    /**
     * Afterwards both this class and its parent hold the same FrameLayout instance.
     */
    public WebviewFragmentBinding(DataBindingComponent dataBindingComponent, View view, FrameLayout frameLayout) {
        // The app's binding of the same layout, so parents cast to either class.
        super(dataBindingComponent, view, frameLayout);
        this.frameLayout = frameLayout;
    }

  @androidx.annotation.NonNull
  public static WebviewFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static WebviewFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // With attachToRoot false, root only supplies layout params; with true, the view is added to
    // root.
    return ViewDataBinding.<WebviewFragmentBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.webview_fragment, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static WebviewFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static WebviewFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Passes a null parent, so the caller adds getRoot() to its container.
    return ViewDataBinding.<WebviewFragmentBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.webview_fragment, null, false, component);
  }

  public static WebviewFragmentBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static WebviewFragmentBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // Returns a binding for an existing view from this layout, cast to this type.
    return (WebviewFragmentBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.webview_fragment);
  }
}
