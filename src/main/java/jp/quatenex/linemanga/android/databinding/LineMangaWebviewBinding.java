/*
 * Declares the binding for layout line_manga_webview, giving direct references to its error
 * layout, progress bar and token web view, with no variables and no observed fields. Static
 * inflate overloads create the view hierarchy with or without a parent, and bind overloads wrap a
 * view already inflated from that layout. Each overload either takes a DataBindingComponent or
 * uses DataBindingUtil's default.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LineMangaWebviewBinding extends ViewDataBinding {
    public LineMangaWebviewBinding(Object _bindingComponent, View _root, android.widget.FrameLayout errorLayout, android.widget.ProgressBar progressBar, jp.quatenex.linemanga.android.ui_core.ui.webview.LineMangaTokenWebView webView) {
        // 0 observable local fields; the subclass locates the three views before this constructor
        // stores them.
        super(_bindingComponent, _root, 0);
        this.errorLayout = errorLayout;
        this.progressBar = progressBar;
        this.webView = webView;
    }
    // binding flags
    public static final int bindingFlags = 0;
    // views
    @NonNull
    public final android.widget.FrameLayout errorLayout;
    @NonNull
    public final android.widget.ProgressBar progressBar;
    @NonNull
    public final jp.quatenex.linemanga.android.ui_core.ui.webview.LineMangaTokenWebView webView;

  /**
   * Forwards to the four-argument overload with the default component; attachToRoot decides
   * whether the view is added to root.
   */
  @androidx.annotation.NonNull
  public static LineMangaWebviewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static LineMangaWebviewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // inflateInternal inflates line_manga_webview and returns the binding typed to this class.
    return ViewDataBinding.<LineMangaWebviewBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.line_manga_webview, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, using the default component.
   */
  @androidx.annotation.NonNull
  public static LineMangaWebviewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static LineMangaWebviewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<LineMangaWebviewBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.line_manga_webview, null, false, component);
  }

  /**
   * Wraps an already inflated view using the default component.
   */
  public static LineMangaWebviewBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static LineMangaWebviewBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // The cast assumes the view was inflated from line_manga_webview.
    return (LineMangaWebviewBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.line_manga_webview);
  }
}
