/*
 * Typed handle to the webview_fragment layout, exposing one FrameLayout container. The inflate
 * overloads build the tree and the binding together, and bind wraps an existing tree. Overloads
 * without a component forward with DataBindingUtil.getDefaultComponent(), so all paths reach
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout's id.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class WebviewFragmentBinding extends ViewDataBinding {

    public static final int layoutVersion = 0;

    @NonNull
    public final FrameLayout webContainer;

    /**
     * The 0 tells the base class that no observable fields are tracked.
     */
    public WebviewFragmentBinding(Object _bindingComponent, View _root, FrameLayout webContainer) {
        super(_bindingComponent, _root, 0);
        this.webContainer = webContainer;
    }

  @androidx.annotation.NonNull
  public static WebviewFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // The default component is null unless one was registered app-wide.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static WebviewFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // With attachToRoot false, root only provides layout parameters.
    return ViewDataBinding.<WebviewFragmentBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.webview_fragment, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static WebviewFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static WebviewFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Builds a detached tree with no parent.
    return ViewDataBinding.<WebviewFragmentBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.webview_fragment, null, false, component);
  }

  public static WebviewFragmentBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static WebviewFragmentBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // view must be the root of a webview_fragment tree; the result is cast to this type.
    return (WebviewFragmentBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.webview_fragment);
  }
}
