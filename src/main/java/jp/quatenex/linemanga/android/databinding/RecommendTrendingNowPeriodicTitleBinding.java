/*
 * Declares the binding for the trending-now periodic title layout, exposing a title text view, its
 * ConstraintLayout container and a bindable title string. The string is meant to be set through
 * the abstract setTitle. The base constructor reserves no observable slots because a plain String
 * field cannot be watched. The inflate and bind overloads resolve through the
 * recommend_trending_now_periodic_title id, using DataBindingUtil's default component when none is
 * given.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class RecommendTrendingNowPeriodicTitleBinding extends ViewDataBinding {
    public static final int rootIndex = 0;

    @NonNull
    public final TextView titleText;
    /**
     * Public and mutable; assigning it directly bypasses setTitle and any rebind that the setter
     * schedules.
     */
    @Bindable
    public String title;
    @NonNull
    public final ConstraintLayout titleContainer;
    public RecommendTrendingNowPeriodicTitleBinding(Object _bindingComponent, View _root, TextView titleText, ConstraintLayout titleContainer) {
        // No observable slots: the title is a plain field, not an observable.
        super(_bindingComponent, _root, 0);
        this.titleText = titleText;
        this.titleContainer = titleContainer;
    }

    /**
     * Setter for the bindable title, to be used instead of writing the field directly.
     */
    public abstract void setTitle(@Nullable String title);

  @androidx.annotation.NonNull
  public static RecommendTrendingNowPeriodicTitleBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Delegates using the default component.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static RecommendTrendingNowPeriodicTitleBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // With attachToRoot false, root only provides layout parameters.
    return ViewDataBinding.<RecommendTrendingNowPeriodicTitleBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.recommend_trending_now_periodic_title, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static RecommendTrendingNowPeriodicTitleBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static RecommendTrendingNowPeriodicTitleBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // With no parent, the inflated view comes back detached.
    return ViewDataBinding.<RecommendTrendingNowPeriodicTitleBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.recommend_trending_now_periodic_title, null, false, component);
  }

  public static RecommendTrendingNowPeriodicTitleBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static RecommendTrendingNowPeriodicTitleBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // The view must be the root of an inflated recommend_trending_now_periodic_title layout; the
    // result is cast to this type.
    return (RecommendTrendingNowPeriodicTitleBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.recommend_trending_now_periodic_title);
  }
}
