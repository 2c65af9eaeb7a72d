/*
 * Declares the view handles and bound categoryViewModel for the
 * home_recommend_new_arrival_more_fragment layout, together with its inflate and bind entry
 * points. It holds the included header binding, a progress bar, a LoopTabLayout and a ViewPager2,
 * and leaves setCategoryViewModel to a subclass. The inflate overloads inflate into an optional
 * parent or return a detached tree. The bind overloads wrap an already-inflated view, and
 * overloads without a component use DataBindingUtil's default component.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import jp.quatenex.linemanga.android.ui.recommend.more.newarrival.viewmodel.NewArrivalCategoryViewModel;
import jp.quatenex.linemanga.android.ui_core.widget.viewpager2.LoopTabLayout;

public abstract class HomeRecommendNewArrivalMoreFragmentBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    /**
     * Binding of the included header layout, whose selected, hidable and title values can be set
     * through it.
     */
    @NonNull
    public final HomeRecommendMoreHeaderLayoutBinding headerBinding;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull

    public final LoopTabLayout tabLayout;

    @NonNull

    public final ViewPager2 viewPager;


    /**
     * Set through setCategoryViewModel, which a subclass implements.
     */
    @Bindable
    public NewArrivalCategoryViewModel categoryViewModel;

    static {
        DEFAULT_VALUE = 0;
    }

    public HomeRecommendNewArrivalMoreFragmentBinding(Object _bindingComponent, View _root, HomeRecommendMoreHeaderLayoutBinding bindingHeader, ProgressBar progressBar, LoopTabLayout tabLayout, ViewPager2 viewPager) {
        // The 3 passed to the superclass is the number of local observable slots a subclass may
        // use.
        super(_bindingComponent, _root, 3);
        this.headerBinding = bindingHeader;
        this.progressBar = progressBar;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    public abstract void setCategoryViewModel(@Nullable NewArrivalCategoryViewModel categoryViewModel);

  @androidx.annotation.NonNull
  public static HomeRecommendNewArrivalMoreFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static HomeRecommendNewArrivalMoreFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<HomeRecommendNewArrivalMoreFragmentBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.home_recommend_new_arrival_more_fragment, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static HomeRecommendNewArrivalMoreFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    // Delegates with the default component and no parent.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static HomeRecommendNewArrivalMoreFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Inflated with no parent and not attached.
    return ViewDataBinding.<HomeRecommendNewArrivalMoreFragmentBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.home_recommend_new_arrival_more_fragment, null, false, component);
  }

  public static HomeRecommendNewArrivalMoreFragmentBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static HomeRecommendNewArrivalMoreFragmentBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // view is expected to be the root of a home_recommend_new_arrival_more_fragment layout; the
    // result is cast to this type.
    return (HomeRecommendNewArrivalMoreFragmentBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.home_recommend_new_arrival_more_fragment);
  }
}
