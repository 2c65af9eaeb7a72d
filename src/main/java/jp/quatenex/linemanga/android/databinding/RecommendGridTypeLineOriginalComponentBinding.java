/*
 * Abstract binding for the recommend_grid_type_line_original_component layout. It exposes the
 * list, the more button, a debug section-type label and a more-button touch area, plus a bindable
 * title. Subclasses implement setTitle to store the title in mTitle and schedule a rebind. The
 * static inflate and bind overloads obtain the concrete binding through the data binding library,
 * using the default component when none is given.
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

public abstract class RecommendGridTypeLineOriginalComponentBinding extends ViewDataBinding {

  public static final int DEFAULT_VALUE = 0;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final View moreButton;

  @NonNull
  public final TextView debugSectionType;
    /**
     * Unlike the other views, this one is not passed in: the constructor looks it up by id on the
     * root.
     */
    @androidx.annotation.NonNull
    public final android.view.View moreButtonTouchArea;

  /**
   * Holds the last value given to setTitle; subclasses read it when they rebind.
   */
  @Bindable
  public String mTitle;

  /**
   * The parameter order differs from the sibling bindings: root comes first and the binding
   * component fourth, and the concrete binding calls it in that order.
   */
  public RecommendGridTypeLineOriginalComponentBinding(View _root, View moreButton, TextView debugSectionType,
      DataBindingComponent _bindingComponent, RecyclerView list) {
    // 0 local observable fields: the title is a plain field, not an observable.
    super((Object) _bindingComponent, _root, 0);
        // findViewById searches the whole subtree of the root and returns null when no view
        // carries the id.
        this.moreButtonTouchArea = _root.findViewById(jp.quatenex.linemanga.android.R.id.more_button_touch_area);
    this.list = list;
    this.moreButton = moreButton;
    this.debugSectionType = debugSectionType;
  }
  /**
   * Implementations store the title, mark it dirty and request a rebind.
   */
  public abstract void setTitle(@Nullable String title);

  @androidx.annotation.NonNull
  public static RecommendGridTypeLineOriginalComponentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static RecommendGridTypeLineOriginalComponentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<RecommendGridTypeLineOriginalComponentBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.recommend_grid_type_line_original_component, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static RecommendGridTypeLineOriginalComponentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static RecommendGridTypeLineOriginalComponentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<RecommendGridTypeLineOriginalComponentBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.recommend_grid_type_line_original_component, null, false, component);
  }

  public static RecommendGridTypeLineOriginalComponentBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static RecommendGridTypeLineOriginalComponentBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // Attaches a binding to a view already inflated from this layout instead of inflating a new
    // one.
    return (RecommendGridTypeLineOriginalComponentBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.recommend_grid_type_line_original_component);
  }
}
