/*
 * Gives typed access to the fragment_modal_webview layout through final fields for its containers,
 * a Compose host view, a title progress bar and the bindings of two included header layouts.
 * viewModel holds the bindable WebViewViewModel. The static inflate overloads create the views
 * from the layout, and the bind overloads wrap an existing root, with the shorter forms supplying
 * DataBindingUtil's default component. The concrete subclass implements setViewModel and also
 * hands the view model to both included bindings.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.ui.webview.WebViewViewModel;
import jp.quatenex.linemanga.android.ui_core.databinding.HeaderLayoutBinding;
import jp.quatenex.linemanga.android.ui_core.widget.TitleProgressBar;

public abstract class FragmentModalWebviewBinding extends ViewDataBinding {
    public static final int NONE;
    @NonNull
    public final WebviewCautionHeaderBinding webviewCautionHeader;
    @NonNull
    public final ComposeView composeView;
    @NonNull
    public final FrameLayout contentContainer;
    @NonNull
    public final HeaderLayoutBinding headerLayout;
    @NonNull
    public final FrameLayout toolbarLayout;
    @NonNull
    public final TitleProgressBar titleProgressBar;
    /**
     * setViewModel in the subclass stores the value here and schedules a rebind; a direct
     * assignment does not schedule one.
     */
    @Bindable
    public WebViewViewModel viewModel;

    static {
        NONE = 0;
    }

    /**
     * Null is allowed. Every value read from the view model then falls back to false or 0, and
     * both included bindings receive null.
     */
    public abstract void setViewModel(@Nullable WebViewViewModel webViewViewModel);

    public FragmentModalWebviewBinding(DataBindingComponent bindingComponent, View root, WebviewCautionHeaderBinding webviewCautionHeader, ComposeView composeView, FrameLayout contentContainer, HeaderLayoutBinding headerLayout, FrameLayout toolbarLayout, TitleProgressBar titleProgressBar) {
        // 6 is the number of observable local fields; the subclass maps ids 0 to 5 to dirty bits 1
        // to 32.
        super((Object) bindingComponent, root, 6);
        this.webviewCautionHeader = webviewCautionHeader;
        this.composeView = composeView;
        this.contentContainer = contentContainer;
        this.headerLayout = headerLayout;
        this.toolbarLayout = toolbarLayout;
        this.titleProgressBar = titleProgressBar;
    }

  @androidx.annotation.NonNull
  public static FragmentModalWebviewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static FragmentModalWebviewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<FragmentModalWebviewBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.fragment_modal_webview, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static FragmentModalWebviewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static FragmentModalWebviewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // No parent is given, so the root view comes back detached.
    return ViewDataBinding.<FragmentModalWebviewBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.fragment_modal_webview, null, false, component);
  }

  public static FragmentModalWebviewBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static FragmentModalWebviewBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    return (FragmentModalWebviewBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.fragment_modal_webview);
  }
}
