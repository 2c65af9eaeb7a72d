/*
 * Gives typed access to the fragment_ranking_tab layout: an included notification bottom layout
 * binding, a progress bar, a LoopTabLayout and a ViewPager2. It also holds one bindable variable,
 * a LiveData<Boolean> loading state. Callers create it through static inflate or bind overloads
 * that pass this layout id to ViewDataBinding, defaulting the component when none is given. They
 * then hand in the loading state through the abstract setter, which the runtime's subclass
 * implements.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.viewpager2.widget.ViewPager2;

import jp.quatenex.linemanga.android.ui_core.widget.viewpager2.LoopTabLayout;

public abstract class FragmentRankingTabBinding extends ViewDataBinding {
    @NonNull
    public final NotificationBottomLayoutBinding bottomLayout;
    @NonNull
    public final ProgressBar progressBar;
    /**
     * The last LiveData passed to setLoadingState; it may be null.
     */
    @Bindable
    public LiveData<Boolean> mLoadingState;
    @NonNull
    public final LoopTabLayout tabLayout;
    @NonNull
    public final ViewPager2 viewPager;
    /**
     * Final constant, set to 0 once in the static block.
     */
    public static final int noneId;

    /**
     * The subclass registers the given LiveData as an observed field, so later value changes
     * schedule a rebind. LiveData is only observed once a lifecycle owner has been set.
     */
    public abstract void setLoadingState(@Nullable LiveData<Boolean> liveData);

    public FragmentRankingTabBinding(Object obj, View view2, NotificationBottomLayoutBinding notificationBottomLayoutBinding, ProgressBar progressBar2, LoopTabLayout loopTabLayout, ViewPager2 viewPager2) {
        // Declares two observed local fields: the included bottom layout and the loading state
        // LiveData.
        super(obj, view2, 2);
        this.bottomLayout = notificationBottomLayoutBinding;
        this.progressBar = progressBar2;
        this.tabLayout = loopTabLayout;
        this.viewPager = viewPager2;
    }

    static {
        noneId = 0;
    }

  @androidx.annotation.NonNull
  public static FragmentRankingTabBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static FragmentRankingTabBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // Inflates fragment_ranking_tab. The root argument supplies layout params, and when
    // attachToRoot is true it also becomes the parent.
    return ViewDataBinding.<FragmentRankingTabBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.fragment_ranking_tab, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static FragmentRankingTabBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static FragmentRankingTabBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Same layout with no parent and no attachment, so the caller adds the root view itself.
    return ViewDataBinding.<FragmentRankingTabBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.fragment_ranking_tab, null, false, component);
  }

  public static FragmentRankingTabBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static FragmentRankingTabBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // Finds or creates the binding for a view from this layout; the cast assumes the view came
    // from it.
    return (FragmentRankingTabBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.fragment_ranking_tab);
  }
}
