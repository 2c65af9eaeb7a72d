/*
 * Holds the arrange button layout's container and label views. Static factories either inflate the
 * recommend_home_arrange_button layout or attach to a view that is already inflated. Each inflate
 * or bind overload without a component argument fills in DataBindingUtil's default component and
 * delegates to its counterpart. So the component-taking forms do the real work through
 * ViewDataBinding.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class RecommendHomeArrangeButtonBinding extends ViewDataBinding{
    @NonNull
    public final ConstraintLayout arrangeLayout;
    @NonNull
    public final TextView arrangeText;

    /**
     * Registers 0 local fields to observe and stores the two views as given.
     */
    public RecommendHomeArrangeButtonBinding(DataBindingComponent _bindingComponent, View _root, ConstraintLayout arrange_layout, TextView arrange_text) {
        super((Object) _bindingComponent, _root, 0);
        this.arrangeLayout = arrange_layout;
        this.arrangeText = arrange_text;
    }

  /**
   * Inflates under root and attaches only when attachToRoot is true; root may be null.
   */
  @androidx.annotation.NonNull
  public static RecommendHomeArrangeButtonBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static RecommendHomeArrangeButtonBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<RecommendHomeArrangeButtonBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.recommend_home_arrange_button, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static RecommendHomeArrangeButtonBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with a null parent and no attachment, so the caller must add the returned root view
   * to a hierarchy.
   */
  @androidx.annotation.NonNull
  public static RecommendHomeArrangeButtonBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<RecommendHomeArrangeButtonBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.recommend_home_arrange_button, null, false, component);
  }

  public static RecommendHomeArrangeButtonBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds to a view already inflated from this layout and casts the result to this abstract type.
   */
  public static RecommendHomeArrangeButtonBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    return (RecommendHomeArrangeButtonBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.recommend_home_arrange_button);
  }
}
