/*
 * Declares the store-ranking layout's bound views and two LiveData variables, isEmpty and loading,
 * which a concrete subclass binds to view visibility. Static inflate and bind factories create or
 * attach the binding for the fragment_store_ranking_layout resource.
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

public abstract class FragmentStoreRankingLayoutBinding extends ViewDataBinding {

    public static final int INVALID_ID = 0;
    /**
     * Holds the LiveData last passed to setIsEmpty. The concrete subclass writes it and notifies
     * property id 58.
     */
    @Bindable
    public LiveData<java.lang.Boolean> mIsEmpty;
    @Bindable
    public LiveData<java.lang.Boolean> mLoading;

    /**
     * Both viewpager and viewPager are assigned from constructor arguments; the implementing
     * subclass passes the same ViewPager2 for both.
     */
    @NonNull
    public final androidx.viewpager2.widget.ViewPager2 viewpager;
    public FragmentStoreRankingLayoutBinding(Object _bindingComponent, View _root, HeaderLayoutBinding headerBinding, ProgressBar progressBar, LoopTabLayout tabLayout, ViewPager2 viewPager
        , androidx.viewpager2.widget.ViewPager2 viewpager) {
        // The 3 is the number of observer slots: 0 for the header binding, 1 for isEmpty and 2 for
        // loading, as used by the subclass.
        super(_bindingComponent, _root, 3);
        this.viewpager = viewpager;
        this.headerBinding = headerBinding;
        this.progressBar = progressBar;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @NonNull
    public final HeaderLayoutBinding headerBinding;
    /**
     * Abstract; the subclass registers the LiveData for observation, stores it in mLoading and
     * schedules a rebind.
     */
    public abstract void setLoading(@Nullable LiveData<java.lang.Boolean> Loading);

    @NonNull
    public final ProgressBar progressBar;
    public abstract void setIsEmpty(@Nullable LiveData<java.lang.Boolean> IsEmpty);

    @NonNull
    public final LoopTabLayout tabLayout;
    @NonNull
    public final ViewPager2 viewPager;

  @androidx.annotation.NonNull
  public static FragmentStoreRankingLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent so callers need not supply one.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static FragmentStoreRankingLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the returned binding's
    // root is left unattached.
    return ViewDataBinding.<FragmentStoreRankingLayoutBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.fragment_store_ranking_layout, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static FragmentStoreRankingLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static FragmentStoreRankingLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Inflates without a parent, so the root view gets no parent layout parameters.
    return ViewDataBinding.<FragmentStoreRankingLayoutBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.fragment_store_ranking_layout, null, false, component);
  }

  public static FragmentStoreRankingLayoutBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static FragmentStoreRankingLayoutBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // Attaches to an already inflated view. The cast assumes the view was inflated from
    // fragment_store_ranking_layout.
    return (FragmentStoreRankingLayoutBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.fragment_store_ranking_layout);
  }
}
