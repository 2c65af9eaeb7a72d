/*
 * Abstract binding for the recommend_grid_type_recommend_list_component layout. It exposes the
 * list, the more button, a section label view and a more-button touch area, plus a bindable title.
 * Subclasses implement setTitle to store the title in mTitle and schedule a rebind. The static
 * inflate and bind overloads obtain the concrete binding through the data binding library, falling
 * back to the default component when none is given.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.quatenex.linemanga.android.ui.recommend.section.ItemRecommendSectionLabelTextView;

public abstract class RecommendGridTypeRecommendListComponentBinding extends ViewDataBinding {

  public static final int DEFAULT_VALUE = 0;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final View moreButton;

  @NonNull
  public final ItemRecommendSectionLabelTextView sectionLabel;
    /**
     * Not passed in like the other views: the constructor finds it by id on the root.
     */
    @androidx.annotation.NonNull
    public final android.view.View moreButtonTouchArea;

  /**
   * Holds the last value given to setTitle; the concrete binding reads it when it rebinds.
   */
  @Bindable
  public String mTitle;

  /**
   * Unlike the line-original base, the binding component comes first and root second here.
   */
  public RecommendGridTypeRecommendListComponentBinding(DataBindingComponent _bindingComponent, View _root,
      RecyclerView list, View moreButton, ItemRecommendSectionLabelTextView sectionLabel) {
    // 0 local observable fields: the title is a plain field.
    super((Object) _bindingComponent, _root, 0);
        // findViewById returns null when no view under the root carries this id.
        this.moreButtonTouchArea = _root.findViewById(jp.quatenex.linemanga.android.R.id.more_button_touch_area);
    this.list = list;
    this.moreButton = moreButton;
    this.sectionLabel = sectionLabel;
  }
  /**
   * Implementations store the title, mark it dirty and request a rebind.
   */
  public abstract void setTitle(@Nullable String title);

  @androidx.annotation.NonNull
  public static RecommendGridTypeRecommendListComponentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static RecommendGridTypeRecommendListComponentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<RecommendGridTypeRecommendListComponentBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.recommend_grid_type_recommend_list_component, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static RecommendGridTypeRecommendListComponentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static RecommendGridTypeRecommendListComponentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<RecommendGridTypeRecommendListComponentBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.recommend_grid_type_recommend_list_component, null, false, component);
  }

  public static RecommendGridTypeRecommendListComponentBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static RecommendGridTypeRecommendListComponentBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // Attaches a binding to a view already inflated from this layout.
    return (RecommendGridTypeRecommendListComponentBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.recommend_grid_type_recommend_list_component);
  }
}
