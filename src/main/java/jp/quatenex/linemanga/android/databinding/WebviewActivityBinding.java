/*
 * Declares the typed views of the webview_activity layout, its bindable WebViewViewModel, and the
 * static factories that create the binding. The header is an included layout, exposed as its own
 * HeaderLayoutBinding. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to their twins. Every path therefore ends in
 * inflateInternal or ViewDataBinding.bind with R.layout.webview_activity.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.ui.webview.WebViewViewModel;
import jp.quatenex.linemanga.android.ui_core.databinding.HeaderLayoutBinding;
import jp.quatenex.linemanga.android.ui_core.widget.TitleProgressBar;

public abstract class WebviewActivityBinding extends ViewDataBinding {

    @Bindable
    public WebViewViewModel mViewModel;

    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final HeaderLayoutBinding headerLayout;

    @NonNull
    public final FrameLayout contentContainer;

    @NonNull
    public final TitleProgressBar progressBar;

    public WebviewActivityBinding(DataBindingComponent bindingComponent, View root, FrameLayout rootLayout, HeaderLayoutBinding headerLayout, FrameLayout contentContainer, TitleProgressBar progressBar) {
        // Four observer slots: the subclass handles slots 0, 2 and 3 as LiveData values and slot 1
        // as the header binding.
        super(bindingComponent, root, 4);
        this.rootLayout = rootLayout;
        this.headerLayout = headerLayout;
        this.contentContainer = contentContainer;
        this.progressBar = progressBar;
    }

    /**
     * The implementation marks the binding dirty, notifies property 67 and asks for a rebind. The
     * view model may be null.
     */
    public abstract void setViewModel(@Nullable WebViewViewModel viewModel);

  @androidx.annotation.NonNull
  public static WebviewActivityBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static WebviewActivityBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<WebviewActivityBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.webview_activity, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static WebviewActivityBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static WebviewActivityBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<WebviewActivityBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.webview_activity, null, false, component);
  }

  public static WebviewActivityBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static WebviewActivityBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // The view must be the root of a webview_activity layout for the cast to hold.
    return (WebviewActivityBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.webview_activity);
  }
}
