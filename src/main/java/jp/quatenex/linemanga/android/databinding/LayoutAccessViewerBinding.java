/*
 * Abstract binding for layout_access_viewer that exposes its book page view and the frame
 * containers for content, end view, fragments, menu and progress as final fields. The static
 * inflate overloads create the layout through ViewDataBinding.inflateInternal, and the bind
 * overloads wrap a view that was already inflated. The overloads without a component argument pass
 * DataBindingUtil's default component. A subclass resolves the views and hands them to the
 * constructor, which stores them unchanged.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talbeza.bookreader.BookPageView;

public abstract class LayoutAccessViewerBinding extends ViewDataBinding {

    /**
     * Page view from the bookreader library; like the other view fields, it is set once in the
     * constructor to whatever the subclass passes in.
     */
    @NonNull
    public final BookPageView bookPageView;

    @NonNull
    public final FrameLayout contentContainer;

    @NonNull
    public final RelativeLayout endViewContainer;

    @NonNull
    public final FrameLayout fragmentContainer;

    @NonNull
    public final FrameLayout menuContainer;

    @NonNull
    public final FrameLayout progressContainer;

    public LayoutAccessViewerBinding(DataBindingComponent bindingComponent, View root
        , BookPageView bookPageView, FrameLayout contentContainer, RelativeLayout endViewContainer
        , FrameLayout fragmentContainer, FrameLayout menuContainer
        , FrameLayout progressContainer) {
        // The last argument is the count of observable local fields this binding listens to; with
        // zero there is nothing for onFieldChange to track.
        super(bindingComponent, root, 0);
        this.bookPageView = bookPageView;
        this.contentContainer = contentContainer;
        this.endViewContainer = endViewContainer;
        this.fragmentContainer = fragmentContainer;
        this.menuContainer = menuContainer;
        this.progressContainer = progressContainer;
    }

  /**
   * Uses the default component. When root is given and attachToRoot is true, the inflated tree is
   * added to root, following LayoutInflater's rules.
   */
  @androidx.annotation.NonNull
  public static LayoutAccessViewerBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static LayoutAccessViewerBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // Inflates R.layout.layout_access_viewer and returns the binding object created for it, typed
    // as this class.
    return ViewDataBinding.<LayoutAccessViewerBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.layout_access_viewer, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static LayoutAccessViewerBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static LayoutAccessViewerBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Inflates with no parent and without attaching, so the top view gets no layout params from a
    // parent.
    return ViewDataBinding.<LayoutAccessViewerBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.layout_access_viewer, null, false, component);
  }

  /**
   * For a view that was already inflated from layout_access_viewer; the default component is used.
   */
  public static LayoutAccessViewerBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static LayoutAccessViewerBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // The result is cast to this class, so the view passed in must come from layout_access_viewer.
    return (LayoutAccessViewerBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.layout_access_viewer);
  }
}
