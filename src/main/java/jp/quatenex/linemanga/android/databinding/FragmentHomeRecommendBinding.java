/*
 * Gives typed access to the fragment_home_recommend layout through final view fields, including
 * the binding of an included notification layout, plus a bindable HomeRecommendViewModel. The
 * static inflate overloads create the views from the layout, and the bind overloads wrap an
 * existing root. The shorter overloads supply DataBindingUtil's default component. The concrete
 * subclass implements setViewModel and drives the two progress bars from the view model's LiveData
 * values.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.quatenex.linemanga.android.ui.recommend.HomeRecommendViewModel;
import jp.quatenex.linemanga.android.ui_core.databinding.NotificationBottomLayoutBinding;

public abstract class FragmentHomeRecommendBinding extends ViewDataBinding {
    public static final int NONE;
    @NonNull
    public final AppCompatImageView headerImage;
    @NonNull
    public final ProgressBar bottomProgressBar;
    /**
     * setViewModel in the subclass stores the value here and schedules a rebind; assigning the
     * field directly stores it without scheduling one.
     */
    @Bindable
    public HomeRecommendViewModel viewModel;
    @NonNull
    public final ConstraintLayout gachaFloatingLayout;
    @NonNull
    public final ImageView gachaFloating;
    @NonNull
    public final View gachaFloatingShadow;
    /**
     * Binding of the included notification_bottom_layout; the subclass forwards its lifecycle
     * owner, invalidation and pending-state checks to it.
     */
    @NonNull
    public final NotificationBottomLayoutBinding notificationBottomLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ProgressBar topProgressBar;
    @NonNull
    public final View overlayView;

    static {
        NONE = 0;
    }

    /**
     * Implementations store the view model, mark it dirty, notify property 67 and request a
     * rebind. Null is allowed, and every value derived from the view model then falls back to
     * false.
     */
    public abstract void setViewModel(@Nullable HomeRecommendViewModel viewModel);

    /**
     * The argument order differs from the field declaration order: topProgressBar and overlayView
     * come first and bottomProgressBar comes last. The View-typed parameters share a type, so
     * passing them in swapped positions still compiles.
     */
    public FragmentHomeRecommendBinding(DataBindingComponent bindingComponent, View root, ProgressBar topProgressBar, View overlayView, AppCompatImageView headerImage, ConstraintLayout gachaFloatingLayout, ImageView gachaFloating, View gachaFloatingShadow, NotificationBottomLayoutBinding notificationBottomLayout, RecyclerView recyclerView, ProgressBar bottomProgressBar) {
        // 3 is the count of observable local fields; the subclass tracks them as ids 0 to 2 in
        // fieldsDirty.
        super((Object) bindingComponent, root, 3);
        this.topProgressBar = topProgressBar;
        this.overlayView = overlayView;
        this.headerImage = headerImage;
        this.gachaFloatingLayout = gachaFloatingLayout;
        this.gachaFloating = gachaFloating;
        this.gachaFloatingShadow = gachaFloatingShadow;
        this.notificationBottomLayout = notificationBottomLayout;
        this.recyclerView = recyclerView;
        this.bottomProgressBar = bottomProgressBar;
    }

  @androidx.annotation.NonNull
  public static FragmentHomeRecommendBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static FragmentHomeRecommendBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<FragmentHomeRecommendBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.fragment_home_recommend, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static FragmentHomeRecommendBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static FragmentHomeRecommendBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Null root and attachToRoot false, so the returned root view is not added to any parent.
    return ViewDataBinding.<FragmentHomeRecommendBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.fragment_home_recommend, null, false, component);
  }

  public static FragmentHomeRecommendBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static FragmentHomeRecommendBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // view must be the root of an inflated fragment_home_recommend layout for the cast to this
    // type to succeed.
    return (FragmentHomeRecommendBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.fragment_home_recommend);
  }
}
