/*
 * Base binding for hidden_recommend_fragment: it holds an included
 * HomeRecommendMoreHeaderLayoutBinding for the header, a TabLayout and two ViewPager2 fields,
 * viewPager and pager, each filled from its own constructor argument. It declares no variables.
 * The one passed to the super constructor reserves a single observed-field slot for the concrete
 * binding. Static inflate and bind methods create an instance or attach one to an existing view,
 * using the default DataBindingComponent unless one is passed.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public abstract class HiddenRecommendFragmentBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;
    /**
     * This holds the included layout's binding rather than a view; its root view is reached
     * through getRoot().
     */
    @NonNull
    public final HomeRecommendMoreHeaderLayoutBinding headerLayout;
    @NonNull
    public final ViewPager2 viewPager;
    @NonNull
    public final TabLayout tabLayout;
    /**
     * Filled from the last constructor argument, independently of viewPager.
     */
    @NonNull
    public final androidx.viewpager2.widget.ViewPager2 pager;

    static {
        DEFAULT_VALUE = 0;
    }

    public HiddenRecommendFragmentBinding(final Object _bindingComponent, final View _root
        , final HomeRecommendMoreHeaderLayoutBinding headerLayout
        , final ViewPager2 viewPager
        , final TabLayout tabLayout
        , androidx.viewpager2.widget.ViewPager2 pager) {
        super(_bindingComponent, _root, 1);
        this.pager = pager;
        this.headerLayout = headerLayout;
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
    }

  @androidx.annotation.NonNull
  public static HiddenRecommendFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * With a parent, the view is attached only when attachToRoot is true; the overloads without a
   * component use the default one.
   */
  @androidx.annotation.NonNull
  public static HiddenRecommendFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<HiddenRecommendFragmentBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.hidden_recommend_fragment, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static HiddenRecommendFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates detached, with no parent and so no layout parameters from a parent.
   */
  @androidx.annotation.NonNull
  public static HiddenRecommendFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<HiddenRecommendFragmentBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.hidden_recommend_fragment, null, false, component);
  }

  public static HiddenRecommendFragmentBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Attaches to a view already inflated from hidden_recommend_fragment; the cast relies on that
   * layout id.
   */
  public static HiddenRecommendFragmentBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    return (HiddenRecommendFragmentBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.hidden_recommend_fragment);
  }
}
