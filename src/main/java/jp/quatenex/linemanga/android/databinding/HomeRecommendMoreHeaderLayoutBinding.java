/*
 * Declares the typed views and bindable values of the header layout included by the recommendation
 * "more" screens. The concrete subclass resolves the root view, close button, action button and
 * title label and passes them to the constructor. Parent bindings such as
 * HomeRecommendMoreFragmentBindingImpl push a title and hidable flag through the abstract setters
 * and then run this binding's pending work within their own pass. The static inflate and bind
 * methods create or attach the binding for home_recommend_more_header_layout, using
 * DataBindingUtil's default component when none is given.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class HomeRecommendMoreHeaderLayoutBinding extends ViewDataBinding {
    /**
     * The last title passed to setTitle; the "more" fragment binding passes null when its toolbar
     * data are missing.
     */
    @Bindable
    public String mTitle;
    /**
     * Boxed so it can be null; the "more" fragment binding passes false when no more-type value is
     * available.
     */
    @Bindable
    public Boolean mHidable;
    @Bindable
    public Boolean mSelected;

    public HomeRecommendMoreHeaderLayoutBinding(Object _bindingComponent, View _root
        , View rootView
        , ImageButton closeButton
        , Button actionButton
        , TextView titleLabel
    ) {
        // The 0 is the count of observable fields; this layout's bindings are driven only by its
        // setters.
        super(_bindingComponent, _root, 0);
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.actionButton = actionButton;
        this.titleLabel = titleLabel;
    }
    /**
     * Implementations store the value, mark it dirty and schedule a rebind; null is accepted for
     * each setter.
     */
    public abstract void setTitle(@Nullable String title);

    public abstract void setHidable(@Nullable Boolean hidable);

    public abstract void setSelected(@Nullable Boolean selected);

    @NonNull
    public final View rootView;
    @NonNull
    public final ImageButton closeButton;
    @NonNull
    public final Button actionButton;
    @NonNull
    public final TextView titleLabel;

  @androidx.annotation.NonNull
  public static HomeRecommendMoreHeaderLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default binding component.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static HomeRecommendMoreHeaderLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root or root only supplies layout
    // parameters.
    return ViewDataBinding.<HomeRecommendMoreHeaderLayoutBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.home_recommend_more_header_layout, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static HomeRecommendMoreHeaderLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static HomeRecommendMoreHeaderLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Inflates with no parent, so the view is returned detached.
    return ViewDataBinding.<HomeRecommendMoreHeaderLayoutBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.home_recommend_more_header_layout, null, false, component);
  }

  public static HomeRecommendMoreHeaderLayoutBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static HomeRecommendMoreHeaderLayoutBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // Attaches to a view already inflated from this layout and narrows the result to this type.
    return (HomeRecommendMoreHeaderLayoutBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.home_recommend_more_header_layout);
  }
}
