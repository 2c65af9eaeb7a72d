/*
 * Base for the recommend i2i component view, holding its divider, item list, more-button layout,
 * separator and label views, with no bindable state. Static inflate and bind overloads target
 * recommend_i2i_component_view. Overloads without a component argument supply DataBindingUtil's
 * default and delegate to the ones that call ViewDataBinding.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.quatenex.linemanga.android.ui.dradedex.view.DradeDexI2ILabelTextView;

public abstract class RecommendI2iComponentViewBinding extends ViewDataBinding{
    public static final int defaultMode = 0;
    @NonNull
    public final DradeDexI2ILabelTextView i2iLabel;
    @NonNull
    public final View divider;
    @NonNull
    public final RecyclerView itemList;
    @NonNull
    public final ConstraintLayout moreLayout;
    @NonNull
    public final View separator;
    /**
     * Resolved inside the constructor from the root by the recommend_more_button id. This is
     * separate from moreLayout, which takes the constructor argument named recommend_more_button.
     */
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout recommendMoreButton;

    /**
     * Parameter names differ from the fields: recommend_item_list goes to itemList,
     * recommend_more_button to moreLayout and title to i2iLabel. Callers must pass arguments in
     * this order, as the Impl constructor does; zero local fields are observed.
     */
    public RecommendI2iComponentViewBinding(DataBindingComponent _bindingComponent, View _root, View divider, RecyclerView recommend_item_list, ConstraintLayout recommend_more_button, View separator, DradeDexI2ILabelTextView title) {
        super((Object) _bindingComponent, _root, 0);
        this.recommendMoreButton = _root.findViewById(jp.quatenex.linemanga.android.R.id.recommend_more_button);
        this.divider = divider;
        this.itemList = recommend_item_list;
        this.moreLayout = recommend_more_button;
        this.separator = separator;
        this.i2iLabel = title;
    }

  @androidx.annotation.NonNull
  public static RecommendI2iComponentViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates under root and attaches only when attachToRoot is true; root may be null.
   */
  @androidx.annotation.NonNull
  public static RecommendI2iComponentViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<RecommendI2iComponentViewBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.recommend_i2i_component_view, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static RecommendI2iComponentViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with a null parent and no attachment.
   */
  @androidx.annotation.NonNull
  public static RecommendI2iComponentViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<RecommendI2iComponentViewBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.recommend_i2i_component_view, null, false, component);
  }

  public static RecommendI2iComponentViewBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Attaches to an existing view from this layout and casts the result.
   */
  public static RecommendI2iComponentViewBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    return (RecommendI2iComponentViewBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.recommend_i2i_component_view);
  }
}
