/*
 * Base for the section header variant without a see-more button, holding just the divider and
 * title views and no bindable state. Its static inflate and bind overloads target
 * recommend_home_section_header_no_see_more_button. Those without a component argument supply
 * DataBindingUtil's default and delegate. So only the component-taking inflate and bind forms
 * reach ViewDataBinding.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class RecommendHomeSectionHeaderNoSeeMoreButtonBinding extends ViewDataBinding{
    @NonNull
    public final View headerDivider;
    @NonNull
    public final TextView titleText;

    /**
     * Stores the views as given and registers 0 observed local fields.
     */
    public RecommendHomeSectionHeaderNoSeeMoreButtonBinding(DataBindingComponent _bindingComponent, View _root, View header_divider, TextView title_text) {
        super((Object) _bindingComponent, _root, 0);
        this.headerDivider = header_divider;
        this.titleText = title_text;
    }

  /**
   * Inflates into root and attaches only when attachToRoot is true.
   */
  @androidx.annotation.NonNull
  public static RecommendHomeSectionHeaderNoSeeMoreButtonBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static RecommendHomeSectionHeaderNoSeeMoreButtonBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<RecommendHomeSectionHeaderNoSeeMoreButtonBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.recommend_home_section_header_no_see_more_button, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static RecommendHomeSectionHeaderNoSeeMoreButtonBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with a null parent and no attachment; the caller adds the result to a hierarchy.
   */
  @androidx.annotation.NonNull
  public static RecommendHomeSectionHeaderNoSeeMoreButtonBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<RecommendHomeSectionHeaderNoSeeMoreButtonBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.recommend_home_section_header_no_see_more_button, null, false, component);
  }

  public static RecommendHomeSectionHeaderNoSeeMoreButtonBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the binding for this existing view to this type.
   */
  public static RecommendHomeSectionHeaderNoSeeMoreButtonBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    return (RecommendHomeSectionHeaderNoSeeMoreButtonBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.recommend_home_section_header_no_see_more_button);
  }
}
