/*
 * Declares the binding for the ranking list screen: a progress bar, the ranking RecyclerView, the
 * RelativeLayout container and a nested binding for the included toolbar layout. The view
 * references are final. The view model is a bindable, mutable field that the subclass sets through
 * setViewModel and reads during its binding pass. The static inflate and bind overloads resolve
 * through the ranking_list_layout id, and the shorter forms fall back to DataBindingUtil's default
 * component.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.quatenex.linemanga.android.ui.ranking.RankingListViewModel;

public abstract class RankingListLayoutBinding extends ViewDataBinding {
    public static final int rootIndex = 0;

    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RecyclerView rankingList;
    @NonNull
    public final RelativeLayout container;
    /**
     * Not final, but assigning it directly skips the dirty bit and the rebind that setViewModel
     * triggers.
     */
    @Bindable
    public RankingListViewModel viewModel;
    /**
     * Binding of the included toolbar layout; its pending work is run from inside the parent's
     * binding pass.
     */
    @NonNull
    public final RankingListToolbarLayoutBinding toolbarLayout;
    public RankingListLayoutBinding(Object _bindingComponent, View _root, ProgressBar progressBar, RecyclerView rankingList, RelativeLayout container, RankingListToolbarLayoutBinding toolbarLayout) {
        // Reserves three observable slots: the subclass uses slot 0 for hasData, slot 1 for
        // loading and slot 2 for the toolbar binding.
        super(_bindingComponent, _root, 3);
        this.progressBar = progressBar;
        this.rankingList = rankingList;
        this.container = container;
        this.toolbarLayout = toolbarLayout;
    }

    public abstract void setViewModel(@Nullable RankingListViewModel viewModel);

  @androidx.annotation.NonNull
  public static RankingListLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static RankingListLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root or root only provides layout
    // parameters.
    return ViewDataBinding.<RankingListLayoutBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.ranking_list_layout, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static RankingListLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static RankingListLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Without a parent, the inflated view comes back detached.
    return ViewDataBinding.<RankingListLayoutBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.ranking_list_layout, null, false, component);
  }

  public static RankingListLayoutBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static RankingListLayoutBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // The view must be the root of an inflated ranking_list_layout; the result is cast to this
    // type.
    return (RankingListLayoutBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.ranking_list_layout);
  }
}
