/*
 * Declares the typed views of the viewer_main layout and the static factories that inflate or bind
 * it through the data binding runtime. Each overload without a component argument passes
 * DataBindingUtil.getDefaultComponent() to its twin. Every path therefore ends in inflateInternal
 * or ViewDataBinding.bind with R.layout.viewer_main. ViewerMainBindingImpl fills these fields
 * through the constructor and supplies the bind logic.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import jp.quatenex.linemanga.android.ui.viewer.menu.ViewerMenuView;
import jp.quatenex.linemanga.android.ui_core.ui.viewer.AspectRatioImageView;

public abstract class ViewerMainBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout contentLayout;

    @NonNull
    public final View focusView;

    @NonNull
    public final FragmentContainerView fragmentContainer;

    @NonNull
    public final AspectRatioImageView imageThumb;

    @NonNull
    public final RelativeLayout content;

    @NonNull
    public final FrameLayout contentContainer;

    /**
     * This is the binding of the included read mode layout, not a plain view. The owning binding
     * forwards its bind passes, invalidation and lifecycle owner to it.
     */
    @NonNull
    public final ViewerReadModeLayoutBinding readModeLayout;

    @NonNull
    public final ViewerMenuView viewerMenu;

    public ViewerMainBinding(DataBindingComponent bindingComponent, View root,
                                FrameLayout contentLayout,
                                View focusView,
                                FragmentContainerView fragmentContainer,
                                AspectRatioImageView viewerThumbnailView,
                                RelativeLayout viewerContents, FrameLayout contentContainer,
                                ViewerReadModeLayoutBinding readModeLayout,
                                ViewerMenuView viewerMenu) {
        // The 1 reserves one observer slot; ViewerMainBindingImpl uses slot 0 for change reports
        // from readModeLayout.
        super(bindingComponent, root, 1);
        this.contentLayout = contentLayout;
        this.focusView = focusView;
        this.fragmentContainer = fragmentContainer;
        // The parameter names differ from the fields: viewerThumbnailView fills imageThumb and
        // viewerContents fills content. The argument order must stay in step with callers.
        this.imageThumb = viewerThumbnailView;
        this.content = viewerContents;
        this.contentContainer = contentContainer;
        this.readModeLayout = readModeLayout;
        this.viewerMenu = viewerMenu;
    }

  @androidx.annotation.NonNull
  public static ViewerMainBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ViewerMainBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // The view is attached only when attachToRoot is true and root is non-null.
    return ViewDataBinding.<ViewerMainBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.viewer_main, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static ViewerMainBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ViewerMainBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Inflates with no parent and does not attach, so the caller must add the root view itself.
    return ViewDataBinding.<ViewerMainBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.viewer_main, null, false, component);
  }

  public static ViewerMainBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ViewerMainBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // The view must be the root of a viewer_main layout for this cast to hold.
    return (ViewerMainBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.viewer_main);
  }
}
