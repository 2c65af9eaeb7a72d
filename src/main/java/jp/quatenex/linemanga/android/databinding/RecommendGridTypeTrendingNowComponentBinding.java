/*
 * Abstract binding for the recommend_grid_type_trending_now_component layout. It exposes a nested
 * arrange-button binding, the list, a section background, a title text view and a more-button
 * touch area, plus a bindable title. Subclasses implement setTitle to store the value in mTitle.
 * The static inflate and bind overloads obtain the concrete binding through the data binding
 * library, using DataBindingUtil's default component when none is supplied and a detached view
 * when no parent is given.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecommendGridTypeTrendingNowComponentBinding extends ViewDataBinding {

  public static final int DEFAULT_VALUE = 0;

  /**
   * A binding for another layout, embedded in this one, rather than a plain view.
   */
  @NonNull
  public final RecommendHomeArrangeButtonBinding arrangeButton;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final View sectionBackground;

  @NonNull
  public final TextView titleText;
    /**
     * Found by id on the root in the constructor rather than passed in; findViewById returns null
     * if no view carries the id.
     */
    @androidx.annotation.NonNull
    public final android.view.View moreButtonTouchArea;

  /**
   * Holds the last value given to setTitle for the concrete binding to read.
   */
  @Bindable
  public String mTitle;

  /**
   * Binding component first, then root, then the views in declaration order.
   */
  public RecommendGridTypeTrendingNowComponentBinding(DataBindingComponent _bindingComponent, View _root,
      RecommendHomeArrangeButtonBinding arrangeButton, RecyclerView list, View sectionBackground,
      TextView titleText) {
    // Passes 1 as the local observable field count, where the other bases in this group pass 0.
    super((Object) _bindingComponent, _root, 1);
        this.moreButtonTouchArea = _root.findViewById(jp.quatenex.linemanga.android.R.id.more_button_touch_area);
    this.arrangeButton = arrangeButton;
    this.list = list;
    this.sectionBackground = sectionBackground;
    this.titleText = titleText;
  }
  /**
   * Implementations store the title and schedule a rebind.
   */
  public abstract void setTitle(@Nullable String title);

  @androidx.annotation.NonNull
  public static RecommendGridTypeTrendingNowComponentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static RecommendGridTypeTrendingNowComponentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<RecommendGridTypeTrendingNowComponentBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.recommend_grid_type_trending_now_component, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static RecommendGridTypeTrendingNowComponentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static RecommendGridTypeTrendingNowComponentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<RecommendGridTypeTrendingNowComponentBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.recommend_grid_type_trending_now_component, null, false, component);
  }

  public static RecommendGridTypeTrendingNowComponentBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static RecommendGridTypeTrendingNowComponentBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // Attaches a binding to a view already inflated from this layout instead of inflating a new
    // one.
    return (RecommendGridTypeTrendingNowComponentBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.recommend_grid_type_trending_now_component);
  }
}
