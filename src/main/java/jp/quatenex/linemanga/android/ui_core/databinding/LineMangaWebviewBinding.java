/*
 * Binds the line_manga_webview layout: an error frame, a progress bar, a token web view and a
 * retry view. It extends the app's binding class for the same layout and hands the first three
 * views to that parent, keeping retry only in this class. Each view is therefore reachable through
 * the fields of either class. Static inflate and bind overloads without a component use
 * DataBindingUtil's default one and forward to the ViewDataBinding helpers with the layout id.
 */
package jp.quatenex.linemanga.android.ui_core.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.ui_core.ui.webview.LineMangaTokenWebView;

public abstract class LineMangaWebviewBinding extends jp.quatenex.linemanga.android.databinding.LineMangaWebviewBinding {

    public static final int DEFAULT_VALUE = 0;
    @NonNull
    public final FrameLayout lineMangaWebviewError;
    @NonNull
    public final ProgressBar lineMangaWebviewProgress;
    @NonNull
    public final LineMangaTokenWebView lineMangaWebviewWebview;
    @NonNull
    public final View retry;

    /**
     * Arguments arrive in the order error frame, progress bar, web view, retry; the parent takes
     * the same order without retry.
     */
    public LineMangaWebviewBinding(DataBindingComponent dataBindingComponent, View view, FrameLayout frameLayout, ProgressBar progressBar, LineMangaTokenWebView lineMangaTokenWebView, View view2) {
        // The app's binding of the same layout, so parents cast to either class.
        super(dataBindingComponent, view, frameLayout, progressBar, lineMangaTokenWebView);
        this.lineMangaWebviewError = frameLayout;
        this.lineMangaWebviewProgress = progressBar;
        this.lineMangaWebviewWebview = lineMangaTokenWebView;
        this.retry = view2;
    }

  @androidx.annotation.NonNull
  public static LineMangaWebviewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static LineMangaWebviewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // With attachToRoot false, root still supplies layout params and the caller adds the view
    // later.
    return ViewDataBinding.<LineMangaWebviewBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.line_manga_webview, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static LineMangaWebviewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static LineMangaWebviewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // No parent is given, so the root's XML layout params are not applied until the caller adds it
    // to a container.
    return ViewDataBinding.<LineMangaWebviewBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.line_manga_webview, null, false, component);
  }

  public static LineMangaWebviewBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static LineMangaWebviewBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // Returns the binding for a view already inflated from this layout instead of inflating a new
    // one.
    return (LineMangaWebviewBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.line_manga_webview);
  }
}
