/*
 * Base binding for the fragment_ranking_tab_2 layout. It holds direct references to the layout's
 * views, the bindings of its two included layouts, and the progressing LiveData variable.
 * Subclasses implement setProgressing and the rebind logic. The static inflate and bind methods
 * create instances through the library's ViewDataBinding helpers, using the default binding
 * component when none is given.
 */
package jp.quatenex.linemanga.android.feature_recommend.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.viewpager2.widget.ViewPager2;

import jp.quatenex.linemanga.android.ui_core.databinding.NotificationBottomLayoutBinding;
import jp.quatenex.linemanga.android.ui_core.widget.viewpager2.LoopTabLayout;

public abstract class FragmentRankingTab2Binding extends ViewDataBinding {
    public static final int DEFAULT_VALUE = 0;
    @NonNull
    public final View borderTabs;
    @NonNull
    public final FrameLayout contentFrame;
    @Bindable
    public LiveData<Boolean> mProgressing;
    @NonNull
    public final NotificationBottomLayoutBinding notificationBottomLayout;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RankingHeaderBinding rankingHeader;
    @NonNull
    public final LoopTabLayout tabs;
    @NonNull
    public final ViewPager2 viewPager;

    public abstract void setProgressing(@Nullable LiveData<Boolean> liveData);

    public FragmentRankingTab2Binding(DataBindingComponent _bindingComponent, View _root, View borderTabs2, NotificationBottomLayoutBinding notificationBottomLayout2, RankingHeaderBinding rankingHeader2, FrameLayout contentFrame2, ProgressBar progressBar2, LoopTabLayout tabs2, ViewPager2 viewPager2) {
        // The 3 is the number of observable local fields the subclass tracks: the two included
        // bindings and the progressing LiveData, which are ids 0 to 2 in its onFieldChange.
        super(_bindingComponent, _root, 3);
        this.borderTabs = borderTabs2;
        this.notificationBottomLayout = notificationBottomLayout2;
        this.rankingHeader = rankingHeader2;
        this.contentFrame = contentFrame2;
        this.progressBar = progressBar2;
        this.tabs = tabs2;
        this.viewPager = viewPager2;
    }

  @androidx.annotation.NonNull
  public static FragmentRankingTab2Binding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Callers that have no component get the default one.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static FragmentRankingTab2Binding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // root and attachToRoot carry the usual LayoutInflater meaning.
    return ViewDataBinding.<FragmentRankingTab2Binding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.fragment_ranking_tab_2, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static FragmentRankingTab2Binding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static FragmentRankingTab2Binding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root view itself.
    return ViewDataBinding.<FragmentRankingTab2Binding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.fragment_ranking_tab_2, null, false, component);
  }

  public static FragmentRankingTab2Binding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static FragmentRankingTab2Binding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // The view must be the root of this layout and carry its layout tag; the mapper throws for a
    // missing or foreign tag.
    return (FragmentRankingTab2Binding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.fragment_ranking_tab_2);
  }
}
