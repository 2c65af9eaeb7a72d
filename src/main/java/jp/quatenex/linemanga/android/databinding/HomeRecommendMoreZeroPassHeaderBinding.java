/*
 * Declares the view handle for the home_recommend_more_zero_pass_header layout, which holds one
 * included banner binding and no variables, along with its inflate and bind entry points. The
 * inflate overloads inflate into an optional parent or return a detached tree. The bind overloads
 * wrap a view already inflated from this layout. Overloads without a component use
 * DataBindingUtil's default component.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class HomeRecommendMoreZeroPassHeaderBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    /**
     * Binding of the included common banner layout; the subclass invalidates, checks and executes
     * it along with this binding.
     */
    @NonNull

    public final CommonBannerItemBinding bannerBinding;

    static {
        DEFAULT_VALUE = 0;
    }

    public HomeRecommendMoreZeroPassHeaderBinding(Object _bindingComponent, View _root, CommonBannerItemBinding bindingBanner) {
        // The 1 passed to the superclass is the number of local observable slots; the subclass
        // uses slot 0 for the banner binding.
        super(_bindingComponent, _root, 1);
        this.bannerBinding = bindingBanner;
    }

  @androidx.annotation.NonNull
  public static HomeRecommendMoreZeroPassHeaderBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static HomeRecommendMoreZeroPassHeaderBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<HomeRecommendMoreZeroPassHeaderBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.home_recommend_more_zero_pass_header, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static HomeRecommendMoreZeroPassHeaderBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static HomeRecommendMoreZeroPassHeaderBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Inflates with no parent and does not attach the result.
    return ViewDataBinding.<HomeRecommendMoreZeroPassHeaderBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.home_recommend_more_zero_pass_header, null, false, component);
  }

  public static HomeRecommendMoreZeroPassHeaderBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static HomeRecommendMoreZeroPassHeaderBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // view is expected to be the root of a home_recommend_more_zero_pass_header layout; the result
    // is cast to this type.
    return (HomeRecommendMoreZeroPassHeaderBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.home_recommend_more_zero_pass_header);
  }
}
