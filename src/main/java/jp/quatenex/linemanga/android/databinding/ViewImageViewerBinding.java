/*
 * Typed handle to the view_image_viewer layout, exposing six views: two image views, three frame
 * layouts and a plain view. Static inflate overloads create the tree and the binding together, and
 * bind wraps a tree that already exists. Overloads without a component forward with
 * DataBindingUtil.getDefaultComponent(), so each path ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with this layout's id.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ViewImageViewerBinding extends ViewDataBinding {

    public static final int layoutVersion = 0;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final View dimBackground;

    @NonNull
    public final FrameLayout dismissContainer;

    @NonNull
    public final FrameLayout imageContainer;

    @NonNull
    public final ImageView imageView;

    /**
     * rootLayout is the layout's root view itself, not a child; the subclass fills it from slot 0.
     */
    @NonNull
    public final FrameLayout rootLayout;

    /**
     * The parameter order differs from the field order above: closeButton comes first and
     * rootLayout second, so subclasses must pass views in this order. The 0 means no observable
     * fields are tracked.
     */
    public ViewImageViewerBinding(Object _bindingComponent, View _root, ImageView closeButton, FrameLayout rootLayout, View dimBackground, FrameLayout dismissContainer, FrameLayout imageContainer, ImageView imageView) {
        super(_bindingComponent, _root, 0);
        this.closeButton = closeButton;
        this.rootLayout = rootLayout;
        this.dimBackground = dimBackground;
        this.dismissContainer = dismissContainer;
        this.imageContainer = imageContainer;
        this.imageView = imageView;
    }

  @androidx.annotation.NonNull
  public static ViewImageViewerBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Forwards with the app-wide default component, which is null unless one was registered.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ViewImageViewerBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // With attachToRoot false, root only provides layout parameters and the tree is returned
    // detached.
    return ViewDataBinding.<ViewImageViewerBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.view_image_viewer, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static ViewImageViewerBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ViewImageViewerBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // No parent and no attaching, so the tree is created free-standing.
    return ViewDataBinding.<ViewImageViewerBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.view_image_viewer, null, false, component);
  }

  public static ViewImageViewerBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ViewImageViewerBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // view must be the root of a view_image_viewer tree; the result is cast to this type.
    return (ViewImageViewerBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.view_image_viewer);
  }
}
