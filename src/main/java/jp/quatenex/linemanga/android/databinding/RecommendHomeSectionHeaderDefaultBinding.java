/*
 * Base for the default recommend home section header. It holds the divider, title and more-button
 * touch area views and the bindable title string, and leaves setTitle to the concrete class.
 * Static inflate and bind overloads either inflate recommend_home_section_header_default or attach
 * to an existing view. Overloads without a component fill in DataBindingUtil's default and
 * delegate.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class RecommendHomeSectionHeaderDefaultBinding extends ViewDataBinding{
    @NonNull
    public final View headerDivider;
    @NonNull
    public final TextView titleText;
    /**
     * Unlike the other two views, this one is looked up from the root by the
     * more_button_touch_area id instead of being passed to the constructor.
     */
    @androidx.annotation.NonNull
    public final android.view.View moreButtonTouchArea;
    /**
     * Last title handed to setTitle; it stays null until then, and the concrete class reads it
     * when rebinding.
     */
    @Bindable
    public String mTitle;

    /**
     * The touch area is resolved from _root before the passed views are stored; no local fields
     * are observed.
     */
    public RecommendHomeSectionHeaderDefaultBinding(DataBindingComponent _bindingComponent, View _root, View header_divider, TextView title_text) {
        super((Object) _bindingComponent, _root, 0);
        this.moreButtonTouchArea = _root.findViewById(jp.quatenex.linemanga.android.R.id.more_button_touch_area);
        this.headerDivider = header_divider;
        this.titleText = title_text;
    }
    /**
     * Implementations store the title, mark it dirty and schedule a rebind.
     */
    public abstract void setTitle(@Nullable String title);

  @androidx.annotation.NonNull
  public static RecommendHomeSectionHeaderDefaultBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static RecommendHomeSectionHeaderDefaultBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<RecommendHomeSectionHeaderDefaultBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.recommend_home_section_header_default, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static RecommendHomeSectionHeaderDefaultBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with a null parent and no attachment, leaving placement to the caller.
   */
  @androidx.annotation.NonNull
  public static RecommendHomeSectionHeaderDefaultBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<RecommendHomeSectionHeaderDefaultBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.recommend_home_section_header_default, null, false, component);
  }

  public static RecommendHomeSectionHeaderDefaultBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Attaches to a view already inflated from this layout and casts the result.
   */
  public static RecommendHomeSectionHeaderDefaultBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    return (RecommendHomeSectionHeaderDefaultBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.recommend_home_section_header_default);
  }
}
