/*
 * Gives typed access to the periodic_ranking_main layout. It exposes a nested header binding, a
 * progress bar, a LoopTabLayout and a ViewPager2, all passed in by the subclass. A second
 * ViewPager2 field, viewpager, is filled by looking up R.id.viewpager on the root, separately from
 * viewPager. The static inflate and bind overloads resolve this layout through ViewDataBinding,
 * supplying the default component and inflating detached when no parent is given.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import jp.quatenex.linemanga.android.ui_core.databinding.HeaderLayoutBinding;
import jp.quatenex.linemanga.android.ui_core.widget.viewpager2.LoopTabLayout;

public abstract class PeriodicRankingMainBinding extends ViewDataBinding
{
    /**
     * Fixed at 0 by the static block.
     */
    public static final int DEFAULT_VALUE;
    /**
     * Binding of the included header layout; reach the header's views through it.
     */
    @NonNull
    public final HeaderLayoutBinding headerBinding;
    @NonNull
    public final ProgressBar progressBar;
    /**
     * Tab strip paired with the pager by code elsewhere.
     */
    @NonNull
    public final LoopTabLayout tabLayout;
    @NonNull

    public final ViewPager2 viewPager;
    /**
     * Comes from findViewById, so it is null when the root has no R.id.viewpager. It need not be
     * the same object as viewPager.
     */
    @androidx.annotation.NonNull
    public final androidx.viewpager2.widget.ViewPager2 viewpager;

    static {
        DEFAULT_VALUE = 0;
    }

    public PeriodicRankingMainBinding(DataBindingComponent bindingComponent, View root, HeaderLayoutBinding headerBinding, ProgressBar progressBar, LoopTabLayout tabLayout, ViewPager2 viewPager) {
        // Reserves one observable local field slot for this binding.
        super((Object) bindingComponent, root, 1);
        // Runs after super, and the search covers the root and all its descendants.
        this.viewpager = root.findViewById(jp.quatenex.linemanga.android.R.id.viewpager);
        this.headerBinding = headerBinding;
        this.progressBar = progressBar;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

  @androidx.annotation.NonNull
  public static PeriodicRankingMainBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static PeriodicRankingMainBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // Inflates this layout and attaches to root only when attachToRoot is true.
    return ViewDataBinding.<PeriodicRankingMainBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.periodic_ranking_main, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static PeriodicRankingMainBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    // Short form with no parent and the default component.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static PeriodicRankingMainBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // A null parent and no attaching mean the caller must place the returned view.
    return ViewDataBinding.<PeriodicRankingMainBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.periodic_ranking_main, null, false, component);
  }

  public static PeriodicRankingMainBinding bind(@androidx.annotation.NonNull android.view.View view) {
    // Binds an existing view with the default component.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static PeriodicRankingMainBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // The binding is found by this layout id and cast, so the view must come from
    // periodic_ranking_main.
    return (PeriodicRankingMainBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.periodic_ranking_main);
  }
}
