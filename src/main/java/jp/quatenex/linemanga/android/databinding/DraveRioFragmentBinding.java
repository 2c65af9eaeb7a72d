/*
 * Declares the typed view holder for the drave_rio_fragment layout. It holds public final
 * references to the app bar, the looping pagers, the tab strip, a progress bar and the binding of
 * an included notification bar. Its static factories either inflate that layout or attach to a
 * view that was already inflated from it. Every factory ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with the drave_rio_fragment layout id. The overloads without a component
 * pass DataBindingUtil.getDefaultComponent(). Each field is final, set once in the constructor
 * from the views the Impl hands in.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import jp.quatenex.linemanga.android.ui_core.widget.loopingviewpager.LoopingViewPager;

public abstract class DraveRioFragmentBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE = 0;
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final LoopingViewPager bannerPager;
    /**
     * Binding of the included notification bar; that bar's own views are reached through this
     * object, not through fields of this class.
     */
    @NonNull
    public final NotificationBottomLayoutBinding notificationBottomBinding;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final LoopingViewPager viewPager;
    /**
     * banners and tabs have the same types as bannerPager and tabLayout;
     * DraveRioFragmentBindingImpl hands each pair the very same view.
     */
    @NonNull
    public final jp.quatenex.linemanga.android.ui_core.widget.loopingviewpager.LoopingViewPager banners;
    @NonNull
    public final com.google.android.material.tabs.TabLayout tabs;

    public DraveRioFragmentBinding(Object _bindingComponent, View _root
        , AppBarLayout appBarLayout, LoopingViewPager bannerPager, NotificationBottomLayoutBinding notificationBottomBinding, ProgressBar progressBar, TabLayout tabLayout, LoopingViewPager viewPager
        , jp.quatenex.linemanga.android.ui_core.widget.loopingviewpager.LoopingViewPager banners
        , com.google.android.material.tabs.TabLayout tabs) {
        // The 1 is the number of observed local fields; the Impl uses slot 0 for the included
        // notification binding, whose changes come back through onFieldChange.
        super(_bindingComponent, _root, 1);
        this.tabs = tabs;
        this.banners = banners;
        this.appBarLayout = appBarLayout;
        this.bannerPager = bannerPager;
        this.notificationBottomBinding = notificationBottomBinding;
        this.progressBar = progressBar;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

  @androidx.annotation.NonNull
  public static DraveRioFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // root may be null; attachToRoot decides whether the inflated tree is added to root or only
    // takes its layout params from it.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static DraveRioFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<DraveRioFragmentBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.drave_rio_fragment, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static DraveRioFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static DraveRioFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // No parent and no attachment: the caller must add the returned root view to a container
    // itself.
    return ViewDataBinding.<DraveRioFragmentBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.drave_rio_fragment, null, false, component);
  }

  public static DraveRioFragmentBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static DraveRioFragmentBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // The cast holds only for a view that was inflated from drave_rio_fragment.
    return (DraveRioFragmentBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.drave_rio_fragment);
  }
}
