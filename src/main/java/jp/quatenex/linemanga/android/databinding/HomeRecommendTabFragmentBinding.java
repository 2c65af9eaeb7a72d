/*
 * Base binding for a tab screen layout that nests a header binding and holds a content layout, a
 * swipe-to-refresh container and an overlay view as final fields. Unlike the other bases here, it
 * asks the library for one local field slot instead of none. Static inflate overloads create the
 * screen through the data binding library, and bind overloads attach to a view already inflated
 * from its layout.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class HomeRecommendTabFragmentBinding extends ViewDataBinding {

    /**
     * A binding of the header layout rather than a plain view, so the header's views are reached
     * through it.
     */
    @NonNull
    public final HomeRecommendHeaderBinding headerBinding;
    @NonNull
    public final ConstraintLayout contentLayout;
    /**
     * The container whose refresh gesture wraps the content.
     */
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;
    @NonNull
    public final View overlayView;

    public static final int BINDING_ROOT_INDEX = 0;

    public HomeRecommendTabFragmentBinding(DataBindingComponent bindingComponent, View root, HomeRecommendHeaderBinding headerBinding, ConstraintLayout contentLayout, SwipeRefreshLayout swipeRefreshLayout, View overlayView) {
        // Passes 1 as the local field count, so the library reserves one tracked slot, and the
        // subclass decides what fills it.
        super((Object) bindingComponent, root, 1);
        this.headerBinding = headerBinding;
        this.contentLayout = contentLayout;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.overlayView = overlayView;
    }

  @androidx.annotation.NonNull
  public static HomeRecommendTabFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static HomeRecommendTabFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // root may be null. attachToRoot decides whether the screen's root is added to it or root only
    // supplies layout parameters.
    return ViewDataBinding.<HomeRecommendTabFragmentBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.home_recommend_tab_fragment, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static HomeRecommendTabFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static HomeRecommendTabFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // No parent and not attached, so the caller places the returned root.
    return ViewDataBinding.<HomeRecommendTabFragmentBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.home_recommend_tab_fragment, null, false, component);
  }

  public static HomeRecommendTabFragmentBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static HomeRecommendTabFragmentBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // Resolves the binding through the library by layout id and narrows it to this type.
    return (HomeRecommendTabFragmentBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.home_recommend_tab_fragment);
  }
}
